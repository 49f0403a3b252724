/*
 * Adds no fields or methods, so it carries exactly what JShowShare defines, under a separate type.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcelable;

public class JShowSharePublish extends JShowShare implements Parcelable {
    // 属性与父类完全相同，直接使用父类即可
}
