// Stand-in for the host app's Application: it sets up what the host sets up before this module runs.
package com.weltetia.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco without native code (no .so under Robolectric): Java memory chunks, no native decoders.
        SoLoader.setInTestMode();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config);
    }
}
