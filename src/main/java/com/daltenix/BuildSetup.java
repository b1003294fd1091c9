package com.daltenix;

/**
 * Class for setting the AR specific build
 */
class BuildSetup {
    
	private static String[] S5BuildModels = {"SM-G900F", "SM-G900I", "SM-G900K", "SM-G900L", "SM-G900S", "SM-G900M", "SM-G900A", "SM-G900T", "SM-G900W8"};
	private static String[] ACE4BuildModels = {"SM-G313M", "SM-G310A", "SM-G310H", "SM-G357FZ"};

	static {
		// A blank final must be assigned in this block. Build.setup reads it to force this block
		// to run.
		initTrigger = 0;

		Build.VERSION_MAJOR_CODE = 5;
		Build.SDK_CODENAME = "ARSDK";
		// Gives "ARSDK-5".
		Build.SDK_VERSION = Build.SDK_CODENAME + "-" + Build.VERSION_MAJOR_CODE;
	    Build.autoReleaseCameraBuffer = false;
	    
		CLog.TAG = "DalteNix Augmented Reality SDK 5.1.0";
	}
	
	/**
	 * Registers the AR item and content factories
	 */
	public static void setup(){	
		DalteNixItemFactory.setFactory(new DalteNixItemARFactory());
		DalteNixContentFactoryBase.setFactory(new DalteNixContentFactory());
	}

	/**
	 * Read by Build.setup so that this class gets initialized
	 */
	public static final int initTrigger;
}
