// Stand-in for the host app's video recorder/editor parameters, passed as intent extra "videoParam".
package com.weltetia.common.unification.video;

import com.weltetia.common.unification.filter.FilterTools;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoParam implements Serializable {
    public int recordFunctionControl;
    public boolean needEditor;
    public boolean isSquarePhoto;
    public int recordCurrentState;
    public String editorVideoPath;
    public ArrayList<FilterTools.FilterType> filterTypes;
}
