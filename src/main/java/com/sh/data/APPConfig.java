/*
 * Gives the game's start url and the engine's preload folder as fixed strings through the shared
 * instance ins; the tests append login query parameters to the url.
 */
package com.sh.data;

/**
 * 应用配置
 */
public class APPConfig {
    public static final APPConfig ins = new APPConfig();

    /**
     * The game's start page. Its server is not part of this project, so it points at this machine.
     */
    public String getAPP_gameUrl() {
        // MainActivityTest expects the game view to show this exact string followed by the query
        // parameters.
        return "http://localhost/game/index.html";
    }

    /**
     * The engine's preload folder.
     */
    public String getAPP_preloadPath() {
        return "/sdcard/egretGame/";
    }
}
