/*
 * Hosts the app's single-activity shell: a toolbar, a navigation drawer and a fragment container
 * that starts on MainMenuFragment. onCreate wires the drawer, sets fonts on the drawer menu, may
 * show the rating and welcome dialogs from launch counters, asks for storage permission and loads
 * an interstitial ad. onResume forces the Bengali locale, starts DatabaseCopyTask when the stored
 * database version is below 2, and registers the push receiver, which onPause unregisters. Drawer
 * selections are posted to the main-thread handler as app.core runnables that receive this
 * activity. Back presses close the drawer first, then pop the fragment back stack.
 */
package com.elrevio.yoursalat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AdsManager;
import app.core.AppRater;
import app.core.BanglaTypefaceSpan;
import app.core.DismissDialogListener;
import app.core.DontShowAgainListener;
import app.core.NeverRateListener;
import app.core.OpenViewerRunnable;
import app.core.RateAppClickListener;
import app.core.RateLaterListener;
import app.core.ReminderIntervalListener;
import app.core.RestoreMainFragmentRunnable;
import app.core.ShowMainFragmentRunnable;
import app.core.ShowQuaternaryFragmentRunnable;
import app.core.ShowRatingDialogRunnable;
import app.core.ShowSecondaryFragmentRunnable;
import app.core.ShowTertiaryFragmentRunnable;
import app.core.WelcomePositiveListener;
import app.db.DatabaseHelper;
import app.menu.AboutFragment;
import app.menu.BookInfoFragment;
import app.menu.DonateFragment;
import app.menu.MainMenuFragment;
import app.notifications.NotificationHelper;
import app.salat.core.settings.SettingsFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so every instance shares one reference; onCreate overwrites it each time the
     * activity is created, and selectMenuItem reads it.
     */
    public static NavigationView navigationView;
    public static String deviceInfo;
    public static String sdkInfo;
    /**
     * Static and assigned in onCreate; onBackPressed reads it to turn the hamburger indicator back
     * on once the back stack empties.
     */
    public static ActionBarDrawerToggle drawerToggle;
    /**
     * Fetched while the activity object is constructed, before onCreate runs; the methods here
     * call getSupportFragmentManager() directly instead of using this field.
     */
    public final FragmentManager fragmentManager = getSupportFragmentManager();
    //ui contents
    public ViewGroup contentContainer;
    //initialize our drawerLayout
    public DrawerLayout drawerLayout;
    /**
     * Created and loaded in onCreate; nothing in this class shows it.
     */
    public InterstitialAd interstitialAd;
    public BroadcastReceiver pushReceiver;
    /**
     * Holds the "message" extra of the latest pushNotification broadcast, which is null if the
     * intent carried none; it is overwritten on each broadcast.
     */
    public String pushMessage;
    /**
     * Built while the activity is constructed on the main thread, so runnables posted from
     * onNavigationItemSelected run on the main looper after the current callback returns.
     */
    public final Handler handler = new Handler();
    // prefs flag
    public SharedPreferences hasRunPrefs = null;
    // prefs databse
    public SharedPreferences appPrefs = null;
    //fragments
    public Fragment bookInfoFragment = new BookInfoFragment();
    /**
     * These fragment objects are created with the activity, so a recreated activity gets fresh
     * ones; nothing in this class adds them to the fragment manager.
     */
    public Fragment settingsFragment = new SettingsFragment();
    public Fragment aboutFragment = new AboutFragment();
    public Fragment donateFragment = new DonateFragment();

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump before anything else touches it, so later layout
        // inflation in this activity goes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // Close the navigation drawer if it's open
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer consumes the back press; fragments are popped only when it is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {

            FragmentManager fm = getSupportFragmentManager();
            // Running pending commits first makes the back-stack count include transactions that
            // were committed but not yet executed.
            fm.executePendingTransactions();
            if (fm.getBackStackEntryCount() < 1) {
				super.onBackPressed();
            } else {
				fm.executePendingTransactions();
				// popBackStack is asynchronous, so the next executePendingTransactions forces the
				// pop to finish before the count is read again.
				fm.popBackStack();
				fm.executePendingTransactions();
				// At depth 0 the main menu is showing again, so the drawer icon replaces the up
				// arrow; for example, one entry popped leaves 0 and re-enables it.
				if (fm.getBackStackEntryCount() < 1) drawerToggle.setDrawerIndicatorEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //if you don't put this Navigation drawer hamburger button will not show
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores its own fragments, so the main menu is added
        // only on first creation; adding it again would stack a second copy.
        if (savedInstanceState == null) {

			MainMenuFragment mainMenuFragment = new MainMenuFragment();

			FragmentManager fm = getSupportFragmentManager();

			FragmentTransaction ft = fm.beginTransaction();
			// The "MAIN_FRAGMENT" tag lets other code find this fragment by tag; replace removes
			// whatever the container held.
			ft.replace(R.id.main_container, mainMenuFragment, "MAIN_FRAGMENT");
			ft.commit();
        }

        // appPrefs must be set here because onResume, which always runs after onCreate, reads
        // dbVersion from it.
        appPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root view inflated from activity_main.
        contentContainer = (ViewGroup) viewGroup.getChildAt(0);

        //calling app_rater
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The AppRater static fields are filled from this activity and its "apprater" preferences;
        // once "dontshowagain" is true, launches stop being counted.
        AppRater.context = this;
        AppRater.packageName = getPackageName();
        AppRater.prefs = AppRater.context.getSharedPreferences("apprater", 0);
        if (!AppRater.prefs.getBoolean("dontshowagain", false)) {
            AppRater.editor = AppRater.prefs.edit();
            AppRater.extraDays = AppRater.prefs.getLong("extra_days", 0L);
            AppRater.extraLaunches = AppRater.prefs.getLong("extra_launches", 0L);
            // The count is incremented on every launch while the dialog is still enabled, and is
            // written by the apply below.
            long launchCount = AppRater.prefs.getLong("launch_count", 0L) + 1L;
            AppRater.editor.putLong("launch_count", launchCount);
            long firstLaunchDate = AppRater.prefs.getLong("date_firstlaunch", 0L);
            // A stored 0 means no first launch has been recorded, so the current time becomes the
            // start of the waiting period.
            if (firstLaunchDate == 0L) {
                firstLaunchDate = System.currentTimeMillis();
                AppRater.editor.putLong("date_firstlaunch", firstLaunchDate);
            }
            // ask for a rating after 10 launches and 5 days
            if (launchCount >= AppRater.extraLaunches + 10L
                    && System.currentTimeMillis() >= firstLaunchDate + 432000000L + AppRater.extraDays) {
                // extraDays is added straight to a millisecond sum, so it must be stored in
                // milliseconds. Example: with both extras 0, first launch at time T and the 10th
                // launch, the dialog appears only once now is at least T + 432000000 (5 ×
                // 86400000).
                AlertDialog.Builder rateDialog = new AlertDialog.Builder(AppRater.context);
                rateDialog.setTitle("\u0986\u09aa\u09a8\u09be\u09b0 \u09b0\u09c7\u099f\u09bf\u0982 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0995\u09be\u099b\u09c7 \u0985\u09a8\u09c7\u0995 \u0995\u09bf\u099b\u09c1!");
                rateDialog.setMessage("\u09b0\u09be\u09b8\u09c2\u09b2\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 (\u09b8:) \u09ac\u09b2\u09c7\u099b\u09c7\u09a8, \u201c\u09af\u09c7 \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf \u09ae\u09be\u09a8\u09c1\u09b7\u09c7\u09b0 \u09aa\u09cd\u09b0\u09a4\u09bf \u0995\u09c3\u09a4\u099c\u09cd\u099e\u09a4\u09be \u09aa\u09cd\u09b0\u0995\u09be\u09b6 \u0995\u09b0\u09c7 \u09a8\u09be, \u09b8\u09c7 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09aa\u09cd\u09b0\u09a4\u09bf\u0993 \u0995\u09c3\u09a4\u099c\u09cd\u099e\u09a4\u09be \u09aa\u09cd\u09b0\u0995\u09be\u09b6 \u0995\u09b0\u09c7\u09a8\u09be\u0964\u201d\n[\u09b8\u09c1\u09a8\u09be\u09a8\u09c7 \u0986\u09ac\u09c1 \u09a6\u09be\u0989\u09a6 \u09ea\u09ee\u09e7\u09e7] \n\n\u098f\u0995\u099f\u09c1 \u0995\u09b7\u09cd\u099f \u0995\u09b0\u09c7 \u09eb \u09b8\u09cd\u099f\u09be\u09b0 (\u2b50\u2b50\u2b50\u2b50\u2b50) \u09b0\u09c7\u099f\u09bf\u0982 \u0993 \u09b8\u09c1\u09a8\u09cd\u09a6\u09b0 \u098f\u0995\u099f\u09bf \u09b0\u09bf\u09ad\u09bf\u0993 \u09b2\u09bf\u0996\u09c7 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0986\u09b0\u0993 \u0995\u09be\u099c \u0995\u09b0\u09be\u09b0 \u0985\u09a8\u09c1\u09aa\u09cd\u09b0\u09c7\u09b0\u09a3\u09be \u09a6\u09bf\u09a8\u0964");
                rateDialog.setPositiveButton("\u09b0\u09c7\u099f\u09bf\u0982 \u09a6\u09bf\u09ac", new RateAppClickListener());
                rateDialog.setNegativeButton("\u09a6\u09bf\u09ac \u09a8\u09be", new NeverRateListener());
                rateDialog.setNeutralButton("\u09aa\u09b0\u09c7 \u09a6\u09bf\u09ac \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9", new RateLaterListener());
                rateDialog.show();
            }
            // apply runs whether or not the dialog was shown, so the new launch count and
            // first-launch date are always saved.
            AppRater.editor.apply();
        }

        //calling welcome Dialog
        AdsManager.context = this;
        // This has the same counter scheme as the rating dialog, kept apart in the
        // "welcome_dialog" preferences with its own keys.
        AdsManager.prefs = getSharedPreferences("welcome_dialog", 0);
        if (!AdsManager.prefs.getBoolean("dontshowagain", false)) {
            AdsManager.editor = AdsManager.prefs.edit();
            AdsManager.extraDays = AdsManager.prefs.getLong("extra_days", 0L);
            AdsManager.extraLaunches = AdsManager.prefs.getLong("extra_launches", 0L);
            long welcomeLaunchCount = AdsManager.prefs.getLong("launch_count", 0L) + 1L;
            AdsManager.editor.putLong("launch_count", welcomeLaunchCount);
            // This is a boxed Long, but the == 0L test unboxes it, so it compares values rather
            // than references.
            Long welcomeFirstLaunch = AdsManager.prefs.getLong("date_firstlaunch", 0L);
            if (welcomeFirstLaunch == 0L) {
                welcomeFirstLaunch = System.currentTimeMillis();
                AdsManager.editor.putLong("date_firstlaunch", welcomeFirstLaunch);
            }
            // show the welcome dialog after 20 launches and 15 days
            if (welcomeLaunchCount >= AdsManager.extraLaunches + 20L
                    && System.currentTimeMillis() >= welcomeFirstLaunch + 1296000000L + AdsManager.extraDays) {
                // Example: with both extras 0, the dialog needs at least 20 counted launches and
                // now at or after first launch + 1296000000 ms (15 × 86400000), whichever comes
                // later.
                AlertDialog.Builder welcomeDialog = new AlertDialog.Builder(AdsManager.context);
                welcomeDialog.setTitle(AdsManager.context.getString(R.string.firebaseDialogTitle));
                String welcomeText = AdsManager.context.getResources().getString(R.string.welcome_text);
                // The flags overload of Html.fromHtml exists only from API 24, so older devices
                // use the one-argument form.
                Spanned welcomeMessage = Build.VERSION.SDK_INT >= 24
                        ? Html.fromHtml(welcomeText, 0) : Html.fromHtml(welcomeText);
                welcomeDialog.setMessage(welcomeMessage);
                welcomeDialog.setPositiveButton("\u09a0\u09bf\u0995 \u0986\u099b\u09c7", new WelcomePositiveListener());
                welcomeDialog.setNegativeButton("\u0986\u09b0 \u09a6\u09c7\u0996\u09be\u09ac\u09c7\u09a8 \u09a8\u09be", new DontShowAgainListener());
                welcomeDialog.setNeutralButton("\u09aa\u09b0\u09c7 \u0995\u09b0\u09ac\u09cb \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9", new ReminderIntervalListener());
                welcomeDialog.show();
            }
            // This saves the counter and date even when the dialog is not shown, just as for the
            // rating dialog.
            AdsManager.editor.apply();
        }

        //    firebase checker
        pushReceiver = new BroadcastReceiver() {
            // The receiver is registered only for the two actions below, so getAction is non-null
            // and matches one of them.
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // gcm successfully registered
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    pushMessage = intent.getStringExtra("message");

                    // The dialog is built from MainActivity.this, not from the receiver's context
                    // argument, so it attaches to this activity's window.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getString(R.string.firebaseDialogTitle));
                    builder.setMessage(pushMessage);
                    builder.setPositiveButton(getResources().getString(R.string.jazakallah), new DismissDialogListener(MainActivity.this));
                    builder.show();
                }
            }
        };

        // get shared preference instance
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This is read from the default shared preferences, which the settings screen presumably
        // writes; false leaves the screen free to sleep.
        final boolean getScreenOn = preferences.getBoolean("KeepScreenOn", false);

        // keep screen on setting
        if (getScreenOn) {
            // The flag is cleared explicitly in the else branch, so switching the setting off
            // takes effect the next time this activity is created.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        String product = Build.PRODUCT;
        String cpu_abi = Build.CPU_ABI;
        String release = Build.VERSION.RELEASE;
        // deviceInfo and sdkInfo are static text built from Build fields and fixed version
        // literals, not from the package manager.
        int version_SDK_int = Build.VERSION.SDK_INT;
        deviceInfo =
                "---" + "\u09a6\u09df\u09be\u0995\u09b0\u09c7 \u098f\u0987 \u099f\u09c7\u0995\u09cd\u09b8\u099f\u099f\u09bf \u09ae\u09c1\u099b\u09ac\u09c7\u09a8 \u09a8\u09be" + "---" +
                        "\nApp version: 1.0" +
                        "\nVersion code: 3" +
                        "\nManufacturer: " + manufacturer +
                        "\nModel: " + model +
                        "\nDevice: " + device +
                        "\nProduct: " + product +
                        "\nCPU: " + cpu_abi +
                        "\nBoard :" + Build.BOARD +
                        "\nOS version: " + release +
                        "\nSDK: " + version_SDK_int +
                        "\n\n";

        // For example, SDK 29 gives "[SDK :29 v :1.0_3]".
        sdkInfo = "[" + "SDK :" + version_SDK_int + " " + "v :1.0_3" + "]";
        // This logs the full device block at error level on every creation.
        Log.e("info", deviceInfo);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        //add NavigationDrawerListener to our toggle button
        //setting open drawer and closed drawer string to hamburger icon

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle must be a drawer listener so the icon animates as the drawer slides;
        // syncState then matches the icon to the current state.
        drawerLayout.addDrawerListener(drawerToggle);

        // sync the hamburger icon with the current drawer state
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // This activity receives drawer clicks through onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        Menu m = navigationView.getMenu();
        // This walks the top-level items and one level of submenu items, so each visible title
        // gets the typeface span; deeper nesting is not visited.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for aapplying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            // A group header with an empty submenu still gets its own title styled below.
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyBanglaFont(subMenuItem);
                }
            }

            //the method we have create in activity
            applyBanglaFont(mi);
        }


        //Remove "file exposed beyond app through Intent.getdata" on android 7.0 and higher
        if (Build.VERSION.SDK_INT >= 24) {
            // The method is looked up by name through reflection and invoked with a null receiver
            // as a static call; any failure is only printed and startup continues.
            try {
                Method m1 = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m1.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // reading shared preferences
        hasRunPrefs = getSharedPreferences("hasRunBefore", 0);
        // This flag becomes true only after a granted result in onRequestPermissionsResult, so a
        // denial leaves it false and the request repeats on the next creation.
        boolean hasRunDialog = hasRunPrefs.getBoolean("hasRun_dialog", false);

        //Check permission availability and request permission for higher API level
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Runtime permissions exist from API 23, which is the first level above LOLLIPOP_MR1
            // (22); below that, install-time grants apply and nothing is requested.
            boolean hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission && !hasRunDialog) {
                // Request code 101 must match the case in onRequestPermissionsResult; the result
                // arrives asynchronously after onCreate returns.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }

        // setup ads
        interstitialAd = new InterstitialAd(this);
        // The ad unit ID comes from a string resource, so it can be changed without touching code.
        interstitialAd.setAdUnitId(getString(R.string.interstitialAds));
        ArrayList<String> testDevices = new ArrayList<>();
        // These IDs are matched against the device's own test ID; a device not in the list gets
        // ordinary ads.
        testDevices.add("YOUR_TEST_DEVICE_ID");

        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.clear();
        testDeviceIds.addAll(testDevices);
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

        // The configuration is set globally before loadAd so this request already uses the
        // test-device list.
        MobileAds.setRequestConfiguration(configuration);

        AdRequest adRequest = new AdRequest.Builder().build();

        // while dealing with multiple test devices, the test ad
        // will show only if the current devices is included in the testDevices arrayList
        interstitialAd.loadAd(adRequest);
    }

    /**
     * This pairs with the registrations in onResume, so the receiver listens only while the
     * activity is in the foreground and never shows a dialog on a paused activity.
     */
    @Override
    public void onPause() {
        // unregister gcm registration complete receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    //This callback is for api 23 or higher
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 101 is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case 101:
                // An empty grantResults array means the request was cancelled, so the length check
                // comes before reading index 0; only the first permission's result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences.Editor editor = getSharedPreferences("hasRunBefore", 0).edit();
                    // Inside this branch the stored value is always true.
                    editor.putBoolean("hasRun_dialog", grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    editor.apply();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // setup bangla locale
    @Override
    public void onResume() {
        // This runs on every resume, including the first one after onCreate.
        super.onResume();

        String languageToLoad = "bn";
        Locale mylocale = new Locale(languageToLoad);
        // Setting the default locale and updating the base context configuration makes later
        // resource lookups and formatting use Bengali, whatever the device language.
        Locale.setDefault(mylocale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = mylocale;
        // updateConfiguration changes the resources in place; views that were already inflated
        // keep the text they have until they reload it.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // initiating database
        int dbVersion = 0;
        // A missing key reads as 0. For example, a fresh install gives 0, and 2 > 0 starts the
        // copy; after onPostExecute stores 2, later resumes skip this block.
        dbVersion = appPrefs.getInt("dbVersion", dbVersion);


        // Version 2 is the only stored value this class writes, so any lower value, including a
        // missing one, forces a fresh copy.
        if (2 > dbVersion) {
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(MainActivity.this);
            boolean exists = databaseHelper.checkDatabase();
            if (exists) {
                // The old database file is deleted before the task starts, so the task works from
                // the newly bundled copy rather than the old file.
                MainActivity.this.getDatabasePath("your_salat.db").delete();
            }
            // Each resume that still reads a version below 2 starts a new task, since dbVersion is
            // written only when a task finishes.
            new DatabaseCopyTask().execute();
        }

        // registering the receiver for new notification
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("registrationComplete"));
        // Two separate filters register the same receiver for both actions; the single unregister
        // call in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));

        // Notifications already posted by the app are cleared whenever the user returns to this
        // activity.
        NotificationHelper.cancelAllNotifications(getApplicationContext());

    }


    /**
     * The argument is a position in the top-level menu, not a menu resource ID, because
     * getItem(int) indexes by position.
     */
    public void selectMenuItem(int id) {
        navigationView.getMenu().getItem(id).setChecked(true);
    }

    /**
     * Fragment changes are posted to the handler instead of being run inline, so they happen after
     * this callback returns and the drawer has started closing.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        //checkable icon in navigation after item click
        menuItem.setChecked(true);

        // open what the item names
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                // Pairings are by item ID, not by runnable name: home posts
                // RestoreMainFragmentRunnable, while settings posts ShowMainFragmentRunnable.
                handler.post(new RestoreMainFragmentRunnable(this));
                break;
            case R.id.nav_book_info:
                handler.post(new ShowSecondaryFragmentRunnable(this));
                break;
            case R.id.nav_settings:
                handler.post(new ShowMainFragmentRunnable(this));
                break;
            case R.id.nav_donate:
                handler.post(new ShowQuaternaryFragmentRunnable(this));
                break;
            case R.id.nav_about:
                handler.post(new ShowTertiaryFragmentRunnable(this));
                break;
            case R.id.nav_last_read:
                // The saved pager position comes from the "your_salat_pager" preferences; with
                // nothing saved it is 0, so the viewer opens at the first page.
                handler.post(new OpenViewerRunnable(this, getSharedPreferences("your_salat_pager", MODE_PRIVATE).getInt("PAGER_POSITION_YOUR_SALAT", 0)));
                break;
            case R.id.nav_rate:
                handler.post(new ShowRatingDialogRunnable(this));
                break;
        }

        //closing navigation drawer
        drawerLayout.closeDrawer(Gravity.START);

        // Returning true keeps the clicked item shown as selected.
        return true;
    }

    //the method for applying font
    public final void applyBanglaFont(MenuItem item) {
        // The typeface is loaded from assets again on every call; the drawer loop in onCreate
        // calls this once per menu item.
        Typeface banglaTypefaceName = Typeface.createFromAsset(getAssets(), "fonts/Kalpurush.ttf");
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        // The span covers the whole title, from 0 to its length; INCLUSIVE_INCLUSIVE also applies
        // it to text inserted at either end.
        mNewTitle.setSpan(new BanglaTypefaceSpan("", banglaTypefaceName), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
    }

    /**
     * As an inner class it holds a reference to this activity, and it uses that reference for the
     * database path and appPrefs.
     */
    public class DatabaseCopyTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The database helper is a singleton built from the activity context; checkDatabase
            // decides whether the existing file is opened or a new one is created.
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(MainActivity.this);
            boolean exists = databaseHelper.checkDatabase();
            try {
                // The existing file is opened if present, otherwise created; an SQLException is
                // the only failure caught, and it cancels the task.
                if (exists)
                    databaseHelper.openDatabase();
                else
                    databaseHelper.createDatabase();
            } catch (SQLException e) {
                // Cancelled, onPostExecute does not run and records no version 2, so the next
                // resume copies the database again.
                e.printStackTrace();
                cancel(false);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("TAG", "Database successfully Copied");
            // Writing 2 is what stops onResume from copying again; it runs on the main thread only
            // after a background pass that was not cancelled.
            appPrefs.edit().putInt("dbVersion", 2).apply();


        }
    }



}
