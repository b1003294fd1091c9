/*
 * An Android camera activity that recognizes images from a cloud photo collection and attaches
 * interactive AR content to the recognized item. onCreate reads the launch extras, and
 * onPostCreate builds the views, wires capture, cloud recognition and tracking, then calls
 * startScanning. onPreviewStarted sets the collection and starts the finder once it is ready.
 * searchResults handles the first AR result: it opens a full screen video or a browser link
 * directly, or binds an action to each content by type and banner code and adds the item to
 * tracking. A 10000 ms scan timeout, shared by startScanning, the lifecycle methods and the
 * buttons, stops the finder and offers a restart.
 */
package com.talrinia.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenix.CLog;
import com.daltenix.CacheContentFactory;
import com.daltenix.CloudCRSConnect;
import com.daltenix.CloudSearchController;
import com.daltenix.ContentImageButton;
import com.daltenix.DalteNixActivityCompat;
import com.daltenix.DalteNixCloudRecognition;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContentBase;
import com.daltenix.DalteNixContentFactoryBase;
import com.daltenix.DalteNixContentVideo;
import com.daltenix.DalteNixError;
import com.daltenix.DalteNixItem;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixResult;
import com.daltenix.CraftARSDK;
import com.daltenix.DalteNixSearchResponseHandler;
import com.daltenix.DalteNixTouchEventInterface.OnContentClickListener;
import com.daltenix.DalteNixTracking;
import com.daltenix.SetCloudCollectionListener;
import com.talrinia.uncoverhouston.R;

import launcher.ArLauncherFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import events.TrackingEvents;
import tasks.InteractionTask;
import timeout.ScanTimeout;

public class EmotionsARCamera extends DalteNixActivityCompat implements DalteNixSearchResponseHandler {
    /**
     * Intent extra keys read in onCreate and onPostCreate; only EXTRA_PHOTO_COLLECTION is
     * required, and the others fall back to defaults.
     */
    public static final String EXTRA_PHOTO_COLLECTION = "EXTRA_PHOTO_COLLECTION";
    public static final String EXTRA_LOCKED_COLLECTION = "EXTRA_LOCKED_COLLECTION";
    public static final String EXTRA_SINGLE_TRACK = "EXTRA_SINGLE_TRACK";
    public static final String EXTRA_USER_IDENTIFIER = "EXTRA_USER_IDENTIFIER";
    public static final String EXTRA_LOCALE_LANGUAGE = "EXTRA_LOCALE_LANGUAGE";
    public static final String EXTRA_LOCKED_CODE = "EXTRA_LOCKED_CODE";
    /**
     * Request code for the full screen video activity, matched in onActivityResult to restart
     * scanning when that activity returns.
     */
    private static final int REQUEST_VIDEO_FULLSCREEN = 53425;
    public Context context;
    public String photoCollection;
    public boolean lockedCollection = false;
    public boolean singleTrack = false;
    public String userIdentifier = null;
    /**
     * Id of the item last added to tracking; searchResults skips a result for the same item until
     * refresh clears it.
     */
    public String lastItemId = null;
    public ImageView cameraFrame;
    /**
     * Built by the first startScanning call and reused afterwards.
     */
    public Animation frameAnimation;
    public View restartButton;
    public View refreshButton;
    public CraftARSDK sdk;
    public DalteNixTracking tracking;
    public DalteNixCloudRecognition cloudRecognition;

    //region Timeout stuff
    /**
     * A timer that ends the scan session after a fixed period.
     */
    public final ScanTimeout scanTimeout = new ScanTimeout(new Runnable() {
        @Override
        public void run() {
            /* Timer expired, call it quits. This will be restarted when resuming. */
            sdk.stopFinder();
            // Showing restart, tinting the frame orange and stopping the pulse mark the session as
            // ended; startScanning clears the tint and restarts the pulse.
            restartButton.setVisibility(View.VISIBLE);
            cameraFrame.setColorFilter(androidx.core.content.ContextCompat.getColor(context, android.R.color.holo_orange_light));
            stopFrameAnimation(EmotionsARCamera.this);
        }
    });
    //endregion

    //region Abstraction
    public static void stopFrameAnimation(final EmotionsARCamera thiz) {
        // Only resets when an animation is attached; the margins go back to 0 because the scan
        // animation drives them negative to enlarge the frame.
        if (thiz.cameraFrame.getAnimation() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thiz.cameraFrame.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            thiz.cameraFrame.setLayoutParams(params);
            thiz.cameraFrame.clearAnimation();
        }
    }

    /**
     * Builds and executes one InteractionTask whose label is prefixed by origin, so banner=true
     * with "call" gives "banner_call" and banner=false gives "interact_call"; the task also
     * carries the collection, lock flag, package name and user identifier.
     */
    public static void trackInteraction(final EmotionsARCamera thiz, final String resourceId,
                                        final boolean banner, final String interaction) {
        final String trackData = (banner ? "banner_" : "interact_") + interaction;
        InteractionTask task = new InteractionTask(0);
        task.collection = thiz.photoCollection;
        task.lockedCollection = thiz.lockedCollection;
        task.packageName = thiz.getPackageName();
        task.userIdentifier = thiz.userIdentifier;
        task.resourceId = resourceId;
        task.interaction = trackData;
        task.execute();
    }

    /**
     * Every entry must be a DalteNixContent, or the cast throws. Alpha at or below 0 is raised to
     * 1, so hidden contents become visible.
     */
    public static void normalizeContentScale(final EmotionsARCamera thiz, final List<DalteNixContentBase> contents) {
        for (DalteNixContentBase c : contents) {
            DalteNixContent content = (DalteNixContent) c;
            if (content.getAlpha() <= 0.0) {
                content.setAlpha(1.0f);
            }
            float[] scale = content.getScale();
            // Only the first scale component is tested: [0.002, 0.002, 0.002] is below 0.004, so
            // every component is multiplied by 1000, giving [2, 2, 2], while [0.005, 0.005, 0.005]
            // is left as it is.
            if (scale[0] < 0.004f) {
                scale = content.getScale();
                for (int j = 0; j < scale.length; j++) {
                    scale[j] *= 1000;
                }
                content.setScale(scale);
            }
        }
    }
    //endregion

    //region Activity state
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(final Bundle savedInstanceState) {
        getTheme().applyStyle(R.style.emotionsar_NoActionBar, true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        Log.i("emotionsAR", "Augmented Reality SDK v2.1.3");

        //region Parse arguments
        Bundle args = getIntent().getExtras();
        // photoCollection is assigned inside the condition; missing extras, an empty bundle or an
        // empty collection name throws IllegalArgumentException and ends creation.
        if (args == null || args.isEmpty() || TextUtils.isEmpty(
                photoCollection = args.getString(EXTRA_PHOTO_COLLECTION, ""))) {
            throw new IllegalArgumentException("must provide at least EmotionsARCamera" +
                    ".EXTRA_PHOTO_COLLECTION with a valid value");
        }
        lockedCollection = args.getBoolean(EXTRA_LOCKED_COLLECTION, false);
        // userIdentifier defaults to an empty string, not null, when the extra is absent; it is
        // passed to CloudCRSConnect and to every interaction record.
        userIdentifier = args.getString(EXTRA_USER_IDENTIFIER, "");
        singleTrack = args.getBoolean(EXTRA_SINGLE_TRACK, false);
        //endregion

        context = this;

        /*
         * Disable all SDK logs.
         */
        CLog.showInfoLogs = false;
        // The CLog flags are static, so turning them off here applies process-wide, not just to
        // this activity.
        CLog.showWarningLogs = false;
        CLog.showErrorLogs = false;
        CLog.showWTFLogs = false;
    }

    @Override
    public void onPostCreate() {
        /*
         * Locate and configure all views for the scanner.
         */
        setContentView(R.layout.emotionsar_activity_camera);
        // The timeout task, stopFrameAnimation and startScanning all use cameraFrame,
        // restartButton and refreshButton, so these lookups must happen before any of them run.
        cameraFrame = findViewById(R.id.emotionsar_camera_frame);
        refreshButton = findViewById(R.id.emotionsar_refresh);
        restartButton = findViewById(R.id.emotionsar_restart_finder);
        findViewById(R.id.emotionsar_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        refreshButton.setOnClickListener(new OnClickListener() {
            // Time of the last accepted click in milliseconds since the epoch; starting at 0 lets
            // the first click through.
            public long lastClickTime = 0L;

            @Override
            public void onClick(final View v) {
                /* When the session has expired, restart it instead */
                if (scanTimeout.task.expired) {
                    // An expired session is resumed through the restart button, which clears the
                    // flag and hides that button; tracked items and lastItemId are kept on this
                    // path.
                    restartButton.performClick();
                    return;
                }
                long currentTime = System.currentTimeMillis();
                /* Prevent excessive clicking */
                if (Math.abs(currentTime - lastClickTime) > 2000) {
                    lastClickTime = currentTime;
                    if (tracking != null) {
                        // Clearing tracked items and lastItemId lets the same image be recognized
                        // and tracked again on the next search result.
                        tracking.removeAllItems();
                    }
                    if (!TextUtils.isEmpty(lastItemId)) {
                        lastItemId = null;
                    }
                    startScanning();
                }
            }
        });

        restartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clearing expired here is what stops onResume and the refresh button from routing
                // back to this restart path.
                scanTimeout.task.expired = false;
                restartButton.setVisibility(View.GONE);
                startScanning();
            }
        });

        /*
         * Locate and configure the DalteNix SDK for image recognition.
         */
        String language = Locale.getDefault().getLanguage();
        // personCode stays null unless the collection is locked and a non-empty EXTRA_LOCKED_CODE
        // is supplied; only then is the code box shown with it.
        String personCode = null;
        Bundle args = getIntent().getExtras();
        // The device's language is the default; EXTRA_LOCALE_LANGUAGE overrides it for the cloud
        // connection.
        if (args != null) {
            // Search parameters
            language = args.getString(EXTRA_LOCALE_LANGUAGE, language);
            if (lockedCollection) {
                personCode = args.getString(EXTRA_LOCKED_CODE, "");
                if (!TextUtils.isEmpty(personCode)) {
                    findViewById(R.id.emotionsar_current_code_box).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.emotionsar_current_code)).setText(personCode);
                } else {
                    personCode = null;
                }
            }
        }
        // Capture starts here with this activity as the target; the finder itself starts only once
        // the collection is ready in onPreviewStarted.
        sdk = CraftARSDK.Instance();
        sdk.init(context);
        sdk.startCapture(this);

        /*
         * Set the default factory for content
         */
        DalteNixContentFactoryBase.setFactory(new CacheContentFactory());

        cloudRecognition = DalteNixCloudRecognition.Instance();
        // The connection is built from userIdentifier, language and personCode, and this activity
        // is registered to receive searchResults and searchFailed.
        cloudRecognition.setCRSConnect(new CloudCRSConnect(userIdentifier, language, personCode));
        cloudRecognition.setDalteNixSearchResponseHandler(this);
        // The search controller is cast to CloudSearchController to set a search period of 1000,
        // then handed to the SDK.
        CloudSearchController searchController = (CloudSearchController) cloudRecognition.getSearchController();
        searchController.setSearchPeriod(1000);
        sdk.setSearchController(searchController);

        tracking = DalteNixTracking.Instance();
        // Locked collections and single-track launches allow only one tracked item at a time.
        if (lockedCollection || singleTrack) {
            tracking.setMaxItemsTrackedSimultaneously(1);
        }
        tracking.setTrackingEventsHandler(new TrackingEvents(this));
        tracking.startTracking();

        // Starts the frame pulse, the finder and the 10000 ms timeout for the first session.
        startScanning();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause keeps the timeout from ending the session while the activity is in
        // the background; onResume schedules it again.
        scanTimeout.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        /*
         * Reschedule or restart the timer.
         */
        if (scanTimeout.task.expired) {
            // An expired session restarts via refresh, which forwards to the restart button
            // because expired is still set; otherwise the timeout is posted again for a full 10000
            // ms, not for the time that was left.
            refreshButton.performClick();
        } else {
            scanTimeout.task.expired = false;
            scanTimeout.handler.postDelayed(scanTimeout.task, 10000L);
        }
    }

    @Override
    public void finish() {
        // The close button and onCameraOpenFailed both go through here, so both stop the finder,
        // tracking and timer and remove tracked items before the activity finishes.
        sdk.stopFinder();
        tracking.stopTracking();
        tracking.removeAllItems();
        scanTimeout.cancel();
        super.finish();
    }
    //endregion

    //region Cloud support
    @Override
    public void onPreviewStarted(final int width, final int height) {
        /* Connect to a photo collection on the cloud. */
        cloudRecognition.setCollection(photoCollection, new SetCloudCollectionListener() {
            @Override
            public void collectionReady() {
                // The finder starts only once the collection is ready.
                sdk.startFinder();
            }

            @Override
            public void setCollectionFailed(final DalteNixError error) {
                // The message is shown and the scan ends as on a timeout, offering the restart.
                Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                // The pending timeout is cancelled before the task is run directly, rather than
                // being left scheduled as well.
                scanTimeout.cancel();
                scanTimeout.task.run();
            }
        });
    }

    @Override
    public void onCameraOpenFailed() {
        finish();
    }

    @Override
    public void searchFailed(final DalteNixError error, final int resultCode) {

    }

    @Override
    public void searchResults(final ArrayList<DalteNixResult> results, final long resultCode, final int status) {
        // Only the first result is considered; any later results in the list are ignored.
        if (results.size() <= 0) {
            return;
        }

        DalteNixItem resultItem = results.get(0).getItem();

        /*
         * Make sure the item exists and it is an AR item.
         */
        if (resultItem == null || !resultItem.isAR()) {
            // Missing or non-AR items are skipped and the finder keeps running, since stopFinder
            // comes after this check.
            return;
        }

        // The finder is stopped before every branch below, so the fullscreen, browser link and
        // repeat-item returns also leave it stopped until startScanning runs again.
        sdk.stopFinder();

        JSONObject extra;
        try {
            String custom = resultItem.getCustom();
            // The item's custom field is parsed as JSON; text that does not parse falls back to an
            // empty object, so every optString below yields an empty string.
            extra = new JSONObject(custom);
            extra.toString();

        } catch (JSONException e) {
            extra = new JSONObject();
        }

        // Check extrainfo
        String tags = extra.optString("extrainfo").toLowerCase();
        // Tags are matched as substrings of the lower-cased extrainfo value, and fullscreen is
        // checked first, so "FullScreen,BrowserLink" plays the video. Both paths return before
        // anything is tracked, and lastItemId is not updated.
        if (tags.contains("fullscreen")) {
            playFullScreenVideo(extra.optString("video"), 0);
            return;
        } else if (tags.contains("browserlink")) {
            String url = extra.optString("browser_link_url");
            // A missing browser_link_url opens nothing, but the method still returns.
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return;
        }

        /* Cast the item to an AR item */
        DalteNixItemAR item = (DalteNixItemAR) resultItem;
        // A result for the item already being tracked is ignored, so repeated recognitions of the
        // same image don't rebuild its contents.
        if (!TextUtils.isEmpty(lastItemId) && lastItemId.equals(item.getItemId())) {
            return;
        }

        // With multicontent true the id comes from multi_permalink, otherwise from eMotionId; a
        // missing key gives an empty id, which is still sent with interactions.
        String resourceId = extra.optString(extra.optBoolean("multicontent") ?
                "multi_permalink" : "eMotionId");
        // Sorter buttons accepted in order so far, keyed by content id and mapped to their shown
        // pressed-image copies; shared by all sorter listeners of this item.
        final Map<String, ContentImageButton> sorterButtons = new HashMap<>();
        // Holds the most recent video content seen in the loop; VIDEO and SCRATCH banners capture
        // its value at their own position, so only a video listed before the banner is used.
        DalteNixContentVideo videoContent = null;
        for (DalteNixContentBase c : item.getContents()) {
            final DalteNixContent content = (DalteNixContent) c;
            /* Configure each content by its type: 1 is a video, 3 is a banner button. */
            switch (content.mType) {
                case 1:
                    final DalteNixContentVideo contentVideo = (DalteNixContentVideo) content;
                    videoContent = contentVideo;

                    // With novideoclick in the tags the video gets neither the full screen click
                    // nor a wrap mode, because the wrap switch sits inside this check.
                    if (!tags.contains("novideoclick")) {
                        contentVideo.setContentClickListener(new OnContentClickListener() {
                            @Override
                            public void onClick(final DalteNixContent content) {
                                // Tapping the video reopens it full screen from its current
                                // position; any exception from the cast or the launch is
                                // swallowed.
                                try {
                                    DalteNixContentVideo video = (DalteNixContentVideo) content;
                                    playFullScreenVideo(video.mVideoUri, video.getPositionMS());
                                } catch (Exception e) {
                                }
                            }
                        });

                        // Unknown or missing video_wrap_mode values leave the wrap mode unchanged;
                        // the value is trimmed but case-sensitive.
                        switch (extra.optString("video_wrap_mode").trim()) {
                            case "aspect_fit":
                                contentVideo.setWrapMode(2);
                                break;
                            case "aspect_fill":
                                contentVideo.setWrapMode(3);
                                break;
                            case "scale_fill":
                                contentVideo.setWrapMode(1);
                                break;
                            default:
                                break;
                        }
                    }

                    break;

                case 3:
                    // The link is an optional BANNER_ prefix, a type and optional data after the
                    // first '='. "BANNER_QUIZ=q=1" gives banner true, type "QUIZ" and data "q=1";
                    // "POST" gives banner false, type "POST" and data "". mHyperlinkUrl must not
                    // be null.
                    final boolean banner = content.mHyperlinkUrl.startsWith("BANNER_");
                    final String[] bannerTmp = content.mHyperlinkUrl.split("=", 2);
                    final String bannerType = bannerTmp[0].replaceFirst("^BANNER_", "").trim();
                    final String bannerData = bannerTmp.length > 1 ? bannerTmp[1].trim() : "";
                    // Each case attaches the action for its type; unknown types get
                    // DefaultContentClickListener.
                    switch (bannerType) {
                        case "CALL":
                            content.setContentClickListener(new OnContentClickListener() {
                                @Override
                                public void onClick(final DalteNixContent content) {
                                    // The number must pass isGlobalPhoneNumber, or the tap does
                                    // nothing and nothing is tracked; ACTION_DIAL only opens the
                                    // dialer with the number filled in.
                                    if (PhoneNumberUtils.isGlobalPhoneNumber(bannerData)) {
                                        startActivity(new Intent(Intent.ACTION_DIAL,
                                                Uri.fromParts("tel", bannerData, null)));
                                        trackInteraction(EmotionsARCamera.this, resourceId, banner, "call");
                                    }
                                }
                            });
                            break;
                        case "VIDEO":
                            final DalteNixContentVideo videoContent1 = videoContent;
                            content.setContentClickListener(new OnContentClickListener() {
                                @Override
                                public void onClick(final DalteNixContent content) {
                                    /* Get the uri from:
                                     * - bannerData (if supplied)
                                     * - video content (if found)
                                     */
                                    String videoUri = bannerData;
                                    // With no banner data, the video content's video uri is used
                                    // instead.
                                    if (TextUtils.isEmpty(videoUri) && videoContent1 != null) {
                                        videoUri = videoContent1.mVideoUri;
                                    }

                                    // With neither source an empty path reaches
                                    // playFullScreenVideo, which starts nothing, yet the video
                                    // interaction is still tracked.
                                    playFullScreenVideo(videoUri, 0);
                                    trackInteraction(EmotionsARCamera.this, resourceId, banner, "video");
                                }
                            });
                            break;
                        case "WEBINFO":
                            content.setContentClickListener(new OnContentClickListener() {
                                @Override
                                public void onClick(final DalteNixContent content) {
                                    // Empty data makes the tap a no-op; otherwise the data is
                                    // opened as a URI with ACTION_VIEW.
                                    if (!TextUtils.isEmpty(bannerData)) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerData)));
                                        trackInteraction(EmotionsARCamera.this, resourceId, banner, "webinfo");
                                    }
                                }
                            });
                            break;
                        case "EMAIL":
                            content.setContentClickListener(new OnContentClickListener() {
                                @Override
                                public void onClick(final DalteNixContent content) {
                                    // Only data matching the standard email pattern opens a mail
                                    // composer, with the app's label as the subject.
                                    if (Patterns.EMAIL_ADDRESS.matcher(bannerData).matches()) {
                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                                Uri.fromParts("mailto", bannerData, null));
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                                                getPackageManager().getApplicationLabel(getApplicationInfo()));
                                        startActivity(emailIntent);
                                        trackInteraction(EmotionsARCamera.this, resourceId, banner, "email");
                                    }
                                }
                            });
                            break;
                        case "SCRATCH":
                            // Scratch contents act on touches, not clicks, so the touch listener
                            // carries the action and the click listener does nothing; bannerData
                            // is passed as the sound to dispatch.
                            content.setContentTouchEventListener(new ScratchTouchListener(
                                    EmotionsARCamera.this, videoContent, bannerData, item, resourceId, banner));
                            content.setContentClickListener(new DefaultContentClickListener());
                            break;
                        case "POST":
                            content.setContentClickListener(new OnContentClickListener() {
                                @Override
                                public void onClick(final DalteNixContent content) {
                                    // Unlike QUIZ, POST tracks nothing when its data is empty.
                                    if (!TextUtils.isEmpty(bannerData)) {
                                        ArLauncherFragment.dispatch(bannerData);
                                        trackInteraction(EmotionsARCamera.this, resourceId, banner, "post");
                                    }
                                }
                            });
                            break;
                        case "QUIZ":
                            content.setContentClickListener(new OnContentClickListener() {
                                @Override
                                public void onClick(final DalteNixContent content) {
                                    if (!TextUtils.isEmpty(bannerData)) {
                                        ArLauncherFragment.dispatch(bannerData);
                                    }
                                    // QUIZ tracks even with empty data, then normalizes every
                                    // content of the item so hidden or tiny contents appear.
                                    trackInteraction(EmotionsARCamera.this, resourceId, banner, "quiz");
                                    normalizeContentScale(EmotionsARCamera.this, item.getContents());
                                }
                            });
                            break;
                        case "SHOWHIDDENBUTTONS":
                            // contents is the item's own list; when at least one id in the comma
                            // list matches, it is narrowed in place to those contents. Ids are
                            // compared exactly, so "b1, b2" only matches "b1" and " b2".
                            final List<DalteNixContentBase> contents = item.getContents();
                            if (!bannerData.isEmpty()) {
                                final List<String> buttonIds = Arrays.asList(bannerData.split(","));
                                final List<DalteNixContentBase> buttons = new ArrayList<>();
                                for (DalteNixContentBase candidate : contents) {
                                    if (buttonIds.contains(((DalteNixContent) candidate).mId)) {
                                        buttons.add(candidate);
                                    }
                                }

                                if (!buttons.isEmpty()) {
                                    /* Keep only the listed contents */
                                    contents.clear();
                                    contents.addAll(buttons);
                                }
                            }
                            content.setContentClickListener(new OnContentClickListener() {
                                @Override
                                public void onClick(final DalteNixContent content) {
                                    // Normalizes the narrowed list, or the whole list when nothing
                                    // matched, making those contents visible and enlarging tiny
                                    // ones.
                                    normalizeContentScale(EmotionsARCamera.this, contents);
                                }
                            });
                            break;
                        case "SORTER":
                        case "FINALSORTER":
                            // The content must be a ContentImageButton; a copy showing its pressed
                            // image is built on the item with a no-op click and is shown when this
                            // button is accepted.
                            final ContentImageButton imageButton = (ContentImageButton) content;
                            final ContentImageButton hidden = imageButton.builder()
                                    .setImage(imageButton.pressedImage())
                                    .setOnClickListener(new NoopContentClickListener())
                                    .build(item);
                            ((ContentImageButton) content).setContentClickListener(new OnContentClickListener() {
                                // Set when the listener is created, so the id must be "sorter_"
                                // followed by an integer, such as "sorter_2" giving 2, or parsing
                                // throws during searchResults.
                                public final int index = Integer.parseInt(
                                        imageButton.mId.replaceFirst("^sorter_", ""));

                                @Override
                                public void onClick(final DalteNixContent content) {
                                    // A button already in the sequence is ignored, so a second tap
                                    // does not reset progress.
                                    if (sorterButtons.containsKey(imageButton.mId)) {
                                        return;
                                    }

                                    // A button is accepted only when it is next in order: with
                                    // sorter_1 accepted (size 1), tapping sorter_2 gives 1 + 1 ==
                                    // 2 and shows its pressed image, while tapping sorter_3 hides
                                    // every shown copy and starts the sequence over.
                                    if (sorterButtons.size() + 1 == index) {
                                        sorterButtons.put(imageButton.mId, hidden);
                                        hidden.show();
                                        // Only FINALSORTER completes the sequence: it dispatches
                                        // its data, tracks a sorter interaction and normalizes all
                                        // contents.
                                        if (bannerType.equals("FINALSORTER")) {
                                            ArLauncherFragment.dispatch(bannerData);
                                            trackInteraction(EmotionsARCamera.this, resourceId, banner, "sorter");
                                            normalizeContentScale(EmotionsARCamera.this, item.getContents());
                                        }
                                    } else if (!sorterButtons.isEmpty()) {
                                        for (ContentImageButton b : sorterButtons.values()) {
                                            b.hide();
                                        }
                                        sorterButtons.clear();
                                    }
                                }
                            });
                            break;
                        case "REFRESH":
                            content.setContentClickListener(new OnContentClickListener() {
                                @Override
                                public void onClick(final DalteNixContent content) {
                                    // The refresh click clears tracking and restarts scanning,
                                    // subject to its 2000 ms guard, or restarts an expired
                                    // session; the data is dispatched afterwards if present.
                                    refreshButton.performClick();
                                    if (!TextUtils.isEmpty(bannerData)) {
                                        ArLauncherFragment.dispatch(bannerData);
                                    }
                                }
                            });
                            break;
                        default:
                            content.setContentClickListener(new DefaultContentClickListener());
                            break;
                    }
                    break;
            }
        }

        /*
         * Start tracking the content found
         */
        DalteNixError error = tracking.addItem(item);
        // On success lastItemId is set so the duplicate check above skips this item; on failure
        // lastItemId keeps its previous value.
        if (error == null) {
            lastItemId = item.getItemId();
        } else {
            error.getErrorMessage();
        }
    }

    /**
     * Starts a separate activity to display the full screen video.
     *
     * @param videoPath  The uri of the video to display.
     * @param resumeTime The position to resume the video from.
     */
    public final void playFullScreenVideo(final String videoPath, final int resumeTime) {
        // An empty or null path starts nothing; otherwise the path and resume position go to
        // FullScreenVideoActivity as extras.
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(context, FullScreenVideoActivity.class);
            intent.putExtra("EXTRA_VIDEO_PATH", videoPath);
            intent.putExtra("EXTRA_RESUME_TIME", resumeTime);
            startActivityForResult(intent, REQUEST_VIDEO_FULLSCREEN);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Other request codes are ignored; the video activity's result code and data are not read.
        if (requestCode != REQUEST_VIDEO_FULLSCREEN) {
            return;
        }

        /* The full screen activity is supplanting this one, reschedule timer to
         * start again after the full screen video stops playing.
         */
        startScanning();
    }
    //endregion

    /**
     * Starts scanning for photos. While scanning a scaling square is animated around
     * the camera frame. The scan will automatically stop after a fixed period of time, which
     * stops the animation.
     */
    public final void startScanning() {
        // The animation is built once and reused by later calls.
        if (frameAnimation == null) {
            frameAnimation = new Animation() {
                @Override
                public void applyTransformation(final float interpolatedTime, final Transformation t) {
                    // Margins go from 0 to -50 as interpolatedTime goes from 0 to 1, so 0.5 gives
                    // -25 and the frame grows up to 50 px on each side; with REVERSE and INFINITE
                    // repeat it pulses 500 ms each way.
                    int margin = Math.round(-50f * interpolatedTime);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraFrame.getLayoutParams();
                    params.setMargins(margin, margin, margin, margin);
                    cameraFrame.setLayoutParams(params);
                }
            };

            frameAnimation.setInterpolator(new LinearInterpolator());
            frameAnimation.setDuration(500);
            frameAnimation.restrictDuration(500);
            frameAnimation.setRepeatCount(Animation.INFINITE);
            frameAnimation.setRepeatMode(Animation.REVERSE);
        }

        // Removes the orange tint that the timeout applied.
        cameraFrame.clearColorFilter();
        cameraFrame.startAnimation(frameAnimation);
        sdk.startFinder();
        // Any earlier pending timeout is cancelled and the expired flag cleared before a new 10000
        // ms timeout is posted.
        scanTimeout.cancel();
        scanTimeout.task.expired = false;
        scanTimeout.handler.postDelayed(scanTimeout.task, 10000L);
    }
}
