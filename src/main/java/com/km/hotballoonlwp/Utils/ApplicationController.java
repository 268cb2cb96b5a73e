package com.km.hotballoonlwp.Utils;

import android.app.Application;

import com.km.hotballoonlwp.R;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Sets the static instance and the shared ImageLoader once per process, before any activity runs.
 */
public class ApplicationController extends Application {

	public static final String LOG_TAG = ApplicationController.class.getSimpleName();
	
	private static ApplicationController applicationController = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		applicationController = this;
		
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "UniversalImageLoader/Cache"); // get the Cache Directory

		// These options become the loader default, so every display caches in memory and on disc
		// and shows the loader stub until the image is ready.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loader)
				.cacheInMemory() // set if image is to be cached in memory
				.cacheOnDisc() // set if image is to be cached on the disc
				.imageScaleType(ImageScaleType.EXACTLY) // set the image scale
														// type
				.build();

		// initializing the ImageLoader
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Five worker threads run at priority 4 (MIN_PRIORITY 1 plus 3), and only one decoded size
		// per image is kept in memory. The second memoryCache call replaces the first, so the 10
		// MB (10,485,760-byte) LRU cache is the one used. The disc cache holds at most 20 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(5) // define the number of threads processing
									// downloaded images
				.threadPriority(Thread.MIN_PRIORITY + 3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()) // set the memory cache
				.memoryCache(new LRULimitedMemoryCache(10 * 1024 * 1024)) // set
																			// max
																			// size
																			// for
																			// in
																			// memory
																			// cache
				.discCache(new FileCountLimitedDiscCache(cacheDir, 20)) // set
																		// type
																		// of
																		// cache
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(options).build();

		// initializing the ImageLoader with the configuration set above
		imageLoader.init(config);
	}

	/**
	 * Throws IllegalStateException if called before onCreate has run.
	 */
	public static ApplicationController getInstance() {
		checkInstance();
		return applicationController;
	}

	private static void checkInstance() {
		if (applicationController == null)
			throw new IllegalStateException("Application not yet created !");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
