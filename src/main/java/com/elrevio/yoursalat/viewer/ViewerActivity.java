/*
 * Shows the book's pages in a ViewPager2 and keeps the toolbar title on the chapter that contains
 * the current page. Rows from the your_salat table are read by ChapterLoader on a background
 * thread. onCreate first attaches an empty adapter; the loader then replaces it with one holding
 * the loaded chapters and jumps to initialPosition. onCreate also applies the keep-screen-on
 * setting, loads a banner ad, shows a one-time dialog and builds a receiver for push broadcasts.
 * That receiver is registered only between onResume and onPause. onPause saves the page position,
 * and onResume clears notifications and switches the locale to "bn".
 */
package com.elrevio.yoursalat.viewer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import app.db.CursorHolder;
import app.db.DatabaseHelper;
import yoursalat.model.Chapter;
import app.notifications.NotificationHelper;
import app.viewer.DismissDialogListener;
import app.viewer.DismissOnClickListener;
import app.viewer.ViewerAdapter;

import com.elrevio.yoursalat.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewerActivity extends AppCompatActivity {

    /**
     * Indexed 0 to 12 by the page callback, so the your_salat_view_title array needs at least 13
     * entries.
     */
    public String[] chapterTitles;
    public Toolbar toolbar;
    public ViewerAdapter adapter;
    public Window window;
    /**
     * Replaced wholesale by ChapterLoader with the list built in loadChapters.
     */
    public ArrayList<Chapter> chapters;
    public ViewPager2 viewPager;
    public ProgressDialog progressDialog;
    /**
     * Stays 0 when the intent has no extras, and getInt also returns 0 when the "position" key is
     * absent.
     */
    public int initialPosition;

    public BroadcastReceiver pushReceiver;
    /**
     * Holds the latest pushed message so that showPopupDialog can read it.
     */
    public String pendingMessage;

    @Override
    public void attachBaseContext(Context newBase) {
        // All later resource lookups in this activity go through the ViewPump-wrapped context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back handling goes through the dispatcher, and the slide transition is then set for the
        // finishing activity.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() can be null, and the same check is repeated before every setTitle
        // below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        window = getWindow();

        //Change statusBar colour to the darker colour of the primary colour used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor has an effect only when the window draws system bar backgrounds
            // and the status bar is not translucent, hence these two flag changes first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        //Create the progress dialog.
        progressDialog = new ProgressDialog(this);

        // getExtras() returns null when the launching intent carried no extras.
        Bundle extras = getIntent().getExtras();

        //Get the page to show first.
        if(extras != null){
            initialPosition = extras.getInt("position");
        }

        //Get the titles for each chapter inside the your_salat book.
        chapterTitles = getResources().getStringArray(R.array.your_salat_view_title);

        //Create a new arraylist of chapter to load all the data from the database.
        chapters = new ArrayList<>();

        //Start chapter loader
        new ChapterLoader().execute();

        //Initialize the viewer adapter.
        adapter = new ViewerAdapter(this, new ArrayList<>());

        //Get the view for viewPager using reference id, then provide the adapter for the view pager.
        viewPager = findViewById(R.id.viewPager);
        // An empty adapter lets the pager lay out at once; ChapterLoader swaps in the real one
        // once the rows are read.
        viewPager.setAdapter(adapter);

        //This page change listener will use to change the toolbar title depending on the index of the page.
        ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The callback fires repeatedly while scrolling, with position being the leftmost
                // visible page. The ranges do not overlap, so at most one title is set per call.
                // Positions above 111 match no range and leave the title unchanged.
                if (position == 0) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[0]);
                    }
                }

                // Page-to-title mapping: 0 gives index 0, 1–30 give 1, 31 gives 2, then 32–37,
                // 38–44, 45–55, 56–68, 69–76, 77–85, 86–91, 92–97, 98–104 and 105–111 give 3
                // through 12. For example, page 40 falls in 38–44 and shows chapterTitles[4].
                if (position > 0 && position <= 30) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[1]);
                    }
                }

                if (position == 31) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[2]);
                    }
                }

                if (position > 31 && position <= 37) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[3]);
                    }
                }

                if (position > 37 && position <= 44) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[4]);
                    }
                }

                if (position > 44 && position <= 55) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[5]);
                    }
                }

                if (position > 55 && position <= 68) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[6]);
                    }
                }

                if (position > 68 && position <= 76) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[7]);
                    }
                }

                if (position > 76 && position <= 85) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[8]);
                    }
                }

                if (position > 85 && position <= 91) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[9]);
                    }
                }

                if (position > 91 && position <= 97) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[10]);
                    }
                }

                if (position > 97 && position <= 104) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[11]);
                    }
                }

                if (position > 104 && position <= 111) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(chapterTitles[12]);
                    }
                }
            }
        };

        //Set the page change listener for the view pager.
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        // Read from the default preferences, with false when the key has never been written.
        Boolean isScreenOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KeepScreenOn", false);

        if (isScreenOn) {
            // The flag applies to this activity's window only, so the screen stays on only while
            // these pages are shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //Initialize the ads library that we are going to use for displaying banner ads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialization result is ignored, and loadAd below is called without waiting for
            // this callback.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Find the ad view and then load the banner ad.
        final AdView adView_view_YourSalat = findViewById(R.id.adView_view_YourSalat);
        ArrayList<String> test_device_ids = new ArrayList<>();
        test_device_ids.add("YOUR_TEST_DEVICE_ID");
        List<String> deviceIds = new ArrayList<>();
        deviceIds.clear();
        deviceIds.addAll(test_device_ids);
        // Applied globally through MobileAds before the request below is built.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(deviceIds)
                .build();
        MobileAds.setRequestConfiguration(configuration);

        // The view's visibility is switched later by the listener, according to whether the load
        // succeeds or fails.
        adView_view_YourSalat.loadAd(new AdRequest.Builder().build());

        // Set an AdListener for the ad view, in case loading the ad failed.
        adView_view_YourSalat.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //If ads is loaded, show the ad view.
                adView_view_YourSalat.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Since ads is not loaded, we shall hide the ad view.
                adView_view_YourSalat.setVisibility(View.GONE);
            }
        });

        // A separate preferences file; the flag defaults to true, so the dialog appears until
        // false is written.
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCEDUA", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("isFirstRunDua", true)) {
            //Show the dialog only when the app is first opened.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.alert_dialog_text));
            // The button label is a literal string rather than a resource.
            builder.setPositiveButton("জাযাকাল্লাহ",new DismissDialogListener(this));
            // The flag is written right after show() rather than on button press, so closing the
            // dialog any other way still counts as shown.
            builder.show();

            //Remember that the dialog has been shown.
            getSharedPreferences("PREFERENCEDUA", MODE_PRIVATE).edit().putBoolean("isFirstRunDua", false).apply();
        }

        // Push notification receiver
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves both actions, registered with two filters in onResume;
                // getAction() must be non-null here.
                if (intent.getAction().equals("registrationComplete")) {
                    // Answers the "registrationComplete" broadcast sent from the messaging
                    // service's onNewToken by subscribing to the "global" topic.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // Stores the message before opening the dialog, since showPopupDialog reads
                    // the field rather than taking a parameter.
                    pendingMessage = intent.getStringExtra("message");
                    showPopupDialog();
                }
            }
        };
    }


    //Codes to load up all the necessary data to be shown on the viewPager.
    public class ChapterLoader extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            // No setup before loading; the progress dialog created in onCreate is not shown here.
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Runs off the main thread and assigns the activity's field. AsyncTask guarantees that
            // this write is visible in onPostExecute on the main thread.
            chapters = loadChapters(ViewerActivity.this);

            return null;
        }

        @Override
        public void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            // A new adapter replaces the empty one from onCreate. setCurrentItem must follow
            // setAdapter so the target page exists, and false jumps there without animating.
            adapter = new ViewerAdapter(ViewerActivity.this, chapters);
            adapter.notifyDataSetChanged();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(initialPosition, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled; other items go to the superclass, whose
        // result is returned in every case.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //here we load all the data from the your_salat database and then save them in a arraylist of class Chapter.
    public static ArrayList loadChapters(ViewerActivity viewerActivity) {
        // The shared helper is taken from the application context so it does not hold on to this
        // activity.
        SQLiteOpenHelper my_db = DatabaseHelper.getInstance(viewerActivity.getApplicationContext());
        ArrayList<Chapter> chapters = new ArrayList<>();
        SQLiteDatabase db = my_db.getReadableDatabase();

        // The cursor is stored in the static CursorHolder.cursor. Without ORDER BY, pages follow
        // the order in which the table returns its rows.
        CursorHolder.cursor = db.rawQuery("SELECT your_salat.chapter_id," +
                "your_salat.content_id," +
                "your_salat.chapter_title," +
                "your_salat.content from your_salat", null);

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        CursorHolder.cursor.moveToFirst();
        while (!CursorHolder.cursor.isAfterLast()) {
            Chapter chapter = new Chapter();
            int catID = CursorHolder.cursor.getInt(CursorHolder.cursor.getColumnIndex("chapter_id"));
            String catName = CursorHolder.cursor.getString(CursorHolder.cursor.getColumnIndex("chapter_title"));
            String contentName = CursorHolder.cursor.getString(CursorHolder.cursor.getColumnIndex("content"));
            // chapter_title is stored as name and content as index; chapter_id is read but not
            // stored.
            chapter.name = catName;
            chapter.index = contentName;
            chapters.add(chapter);
            CursorHolder.cursor.moveToNext();
        }

        // The cursor and database are closed before returning, so the Chapter objects hold only
        // copied strings.
        CursorHolder.cursor.close();
        db.close();

        return chapters;
    }

    @Override
    public void onPause() {
        super.onPause();

        //Save the viewPager position.
        SharedPreferences sharedPreferences = getSharedPreferences("your_salat_pager", MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
        // Stored under "PAGER_POSITION_YOUR_SALAT" in the "your_salat_pager" file on every pause.
        preferenceEditor.putInt("PAGER_POSITION_YOUR_SALAT", viewPager.getCurrentItem());
        preferenceEditor.apply();
        // Pairs with the registrations in onResume, so push dialogs open only while this activity
        // is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        // The same receiver is registered twice with separate filters, and the single unregister
        // in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));

        // Any posted notifications are cleared each time the activity comes to the foreground.
        NotificationHelper.cancelAllNotifications(getApplicationContext());

        // Converting the texts to Bangla locale.
        String languageToLoad = "bn"; // Language code.
        Locale locale = new Locale(languageToLoad);
        // Locale.setDefault changes the default for the whole process, not only this activity, and
        // it runs again on every resume.
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        // Updates the base context's resources, so strings loaded from them afterwards use the
        // "bn" configuration.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    // Display pop up Dialog
    private void showPopupDialog() {
        // Every "pushNotification" broadcast builds and shows a new dialog, even if an earlier one
        // is still open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.firebaseDialogTitle));
        builder.setMessage(pendingMessage);
        builder.setPositiveButton(getResources().getString(R.string.jazakallah), new DismissOnClickListener(this));
        builder.show();
    }
}
