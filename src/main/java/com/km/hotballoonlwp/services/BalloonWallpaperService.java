/*
 * Live wallpaper service whose engine draws through a WallpaperServiceHandler on the wallpaper
 * surface. The service keeps the last seen screen orientation and passes it to each handler it
 * creates. The engine replaces the handler with a fresh one in three cases: it becomes visible,
 * the orientation changes, or anything changes in the preference file named by R.string.call_back.
 * Each replacement stops the old handler, then initializes a new one and renders and starts it.
 * When the engine is hidden, it stops and drops the handler.
 */
package com.km.hotballoonlwp.services;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.km.hotballoonlwp.R;
import com.km.hotballoonlwp.inside_aquarium.WallpaperServiceHandler;

public class BalloonWallpaperService extends WallpaperService {

    /**
     * Holds only the most recently created engine, so an orientation change restarts that engine
     * alone and not any earlier ones.
     */
    private AquariumWallpaperEngine aquariumWallpaperEngine;
    /**
     * Changes only on a real switch to landscape or portrait, so a repeated or other orientation
     * value triggers no restart.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT; // portrait or landscape
    @Override
    public Engine onCreateEngine() {
        return aquariumWallpaperEngine = new AquariumWallpaperEngine();
    }


    /**
     *
     * @param newConfig
     *
     * This is detect the configuration of orientation
     * ORIENTATION_LANDSCAPE is horizontal mode
     * ORIENTATION_PORTRAIT is vertical mode
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // calculate screen orientation
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            // Calling onVisibilityChanged(true) rebuilds the handler with the new orientation even
            // when the wallpaper is already visible.
            if (aquariumWallpaperEngine != null)
                aquariumWallpaperEngine.onVisibilityChanged(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && orientation != Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            if (aquariumWallpaperEngine != null)
                aquariumWallpaperEngine.onVisibilityChanged(true);
        }

        super.onConfigurationChanged(newConfig);
    }

    class AquariumWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Current renderer; it is null before the first show and after hiding.
         */
        private WallpaperServiceHandler _aquarium;

        public AquariumWallpaperEngine() {
            super();

            // Registered when the engine is built and unregistered in onDestroy against the same
            // preference file.
            registerChangeListener();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {

            if (visible) {
                if (_aquarium != null) {
                    // The old handler is stopped before the replacement is made, so it is not left
                    // running on the same surface.
                    _aquarium.stop();
                    _aquarium = null;
                }
                _aquarium = new WallpaperServiceHandler();
                // Each new handler is initialized first with the current orientation, then
                // rendered, then started.
                _aquarium.initialize(getBaseContext(), getSurfaceHolder(), orientation);
                _aquarium.render();
                _aquarium.start();

            } else if (_aquarium != null) {
                _aquarium.stop();
                _aquarium = null;
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);

            // The handler is stopped but its reference is kept, so the next visibility or
            // preference change discards it and builds a new one.
            if (_aquarium != null) {
                _aquarium.stop();

            }
        }


        private void registerChangeListener() {
            SharedPreferences sp = getSharedPreferences(getString(R.string.call_back), MODE_PRIVATE);
            sp.registerOnSharedPreferenceChangeListener(this);
        }
        @Override
        public void onDestroy() {
            // A destroyed engine, such as a closed preview, takes no more preference changes.
            getSharedPreferences(getString(R.string.call_back), MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // A change to any key, whatever its value, triggers a full rebuild.
            if (_aquarium != null) {
                _aquarium.stop();
                _aquarium = null;
            }
            _aquarium = new WallpaperServiceHandler();
            _aquarium.initialize(getBaseContext(), getSurfaceHolder(), orientation);
            // Here start runs before render, the reverse of the order used on becoming visible.
            _aquarium.start();
            _aquarium.render();
        }
    }
}
