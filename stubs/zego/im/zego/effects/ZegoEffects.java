// A plain stand-in for the Zego effects engine that lib.rchz.zego drives (a native beauty renderer, not served by
// Maven Central). It keeps the effects and values it is given; it renders nothing, so a processed frame is the
// input texture.
package im.zego.effects;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoEffects {
    private static final List<String> resources = new ArrayList<>();

    final Map<String, Boolean> enabled = new HashMap<>();
    final Map<String, Integer> params = new HashMap<>();
    String filter = "";
    int filterParam;
    String skinPath = "";
    int skinParam;
    int width, height;

    private ZegoEffects() {
    }

    /** Model and resource paths, set once before the first engine is created. */
    public static synchronized void setResources(List<String> paths) {
        resources.clear();
        resources.addAll(paths);
    }

    public static ZegoEffects create(long appId, String appSign, Context context) {
        return new ZegoEffects();
    }

    public void initEnv(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void uninitEnv() {
        width = 0;
        height = 0;
    }

    /** Releases the engine: what it was given is dropped. */
    public void destroy() {
        enabled.clear();
        params.clear();
    }

    public void enable(String effect, boolean enable) {
        enabled.put(effect, enable);
    }

    public void setParam(String effect, int value) {
        params.put(effect, value);
    }

    public void setFilter(String path) {
        filter = path;
    }

    public void setFilterParam(int value) {
        filterParam = value;
    }

    public void setSkinChangeResPath(String path) {
        skinPath = path;
    }

    public void setSkinChangeParam(int value) {
        skinParam = value;
    }

    public int processTexture(int textureId, int width, int height) {
        return textureId;
    }
}
