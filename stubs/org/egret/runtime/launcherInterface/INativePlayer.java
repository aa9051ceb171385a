package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the Egret Native engine's player interface: only what the app calls.
 */
public interface INativePlayer {
    /**
     * What the game may call by name.
     */
    interface INativeInterface {
        void callback(String message);
    }
}
