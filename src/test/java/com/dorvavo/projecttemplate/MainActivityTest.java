/*
 * Robolectric tests of MainActivity: saving and resetting through the DialogAction sheet, the
 * device list kept in TinyDB's COUNT_LIST while signed out, the cloud list under the user's id
 * while signed in, merging the device list into the cloud, item details, the app row's store link
 * and the interstitial rhythm. The helpers use real clicks and idle the main looper after each
 * step so that click handlers and database callbacks run. tearDown signs out and clears the Remote
 * Config file so that tests do not share a user.
 */
package com.dorvavo.projecttemplate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoren.loading.LoadingDialog;
import com.dorvavo.model.CountModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        System.clearProperty("remoteconfig.file");
    }

    private static MainActivity start() {
        // setup() runs create through resume and visible; idle() then runs any callbacks that are
        // still waiting.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Counts taps, names the item and saves it through the action sheet. */
    private static void save(MainActivity activity, String name, int taps) {
        // The counter is never reset here, so counts add up across calls.
        for (int i = 0; i < taps; i++) {
            tap(activity, R.id.tvCount);
        }
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        tapInSheet(activity, R.id.tvSave);
    }

    /** Taps, then lets the main looper run: ButterKnife takes one click a frame. */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapInSheet(MainActivity activity, int id) {
        tap(activity, R.id.btnAction);
        // The sheet is taken as the latest dialog, and choosing any option must close it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof DialogAction);
        sheet.findViewById(id).performClick();
        assertFalse(sheet.isShowing());
    }

    private static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.lvItems);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /**
     * The date fixes an item's place, since the expected rows run newest date first: Cloud at 30,
     * then Device at 20, then Both at 10.
     */
    private static CountModel item(String name, int count, long date) {
        CountModel item = new CountModel(String.valueOf(count));
        item.setItemName(name);
        item.setDate(date);
        return item;
    }

    /**
     * Reads the list stored under uid through a value listener; after idle() the first callback
     * carries the current value, and value.get(0) fails if no callback came.
     */
    private static ArrayList<CountModel> node(String uid) {
        final List<ArrayList<CountModel>> value = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(uid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value.add(dataSnapshot.getValue(new GenericTypeIndicator<ArrayList<CountModel>>() {
                }));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value.get(0);
    }

    @Test
    public void saveAndResetThroughTheSheet() {
        MainActivity activity = start();
        // When started signed out, the screen says by toast that syncing needs sign-in.
        assertEquals("Need sign in to sync with cloud", ShadowToast.getTextOfLatestToast());
        save(activity, "Apples", 3);
        save(activity, "Pears", 2);
        // Three taps and then two more make Pears 5, and the newer item is listed first.
        assertEquals(Arrays.asList("Pears: 5", "Apples: 3"), rows(activity));

        // Reset zeroes the counter but keeps the list, and Cancel only closes the sheet.
        tapInSheet(activity, R.id.tvReset);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tvCount)).getText().toString());
        tapInSheet(activity, R.id.tvCancel);
        assertEquals(2, rows(activity).size());
        // A count text that is not a number gives 0.
        assertEquals(0, new CountModel("ten").getCount());
    }

    @Test
    public void deviceListIsKeptAndAnItemRemoved() {
        MainActivity first = start();
        save(first, "Apples", 1);
        save(first, "Pears", 2);

        // A second activity reads the same device list, so items outlive the screen.
        MainActivity again = start();
        assertEquals(Arrays.asList("Pears: 3", "Apples: 1"), rows(again));
        ListView list = again.findViewById(R.id.lvItems);
        // A long press on row 0 removes the newest item, Pears, and the removal is stored, as a
        // third activity shows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(Arrays.asList("Apples: 1"), rows(again));
        assertEquals(Arrays.asList("Apples: 1"), rows(start()));
    }

    @Test
    public void cloudListIsLoadedAndChangesReachTheScreen() {
        FirebaseAuth.getInstance().signIn("cloud-user");
        MainActivity activity = start();
        // The loading wheel was the first dialog shown and is hidden once the cloud list has
        // arrived.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());

        save(activity, "Apples", 2);
        shadowOf(Looper.getMainLooper()).idle();
        // A save made while signed in is written under the user's id.
        assertEquals("Apples", node("cloud-user").get(0).getItemName());

        // A change written to the database reaches the open screen through the listener, in date
        // order.
        FirebaseDatabase.getInstance().getReference("cloud-user")
                .setValue(Arrays.asList(item("Plums", 7, 20), item("Apples", 2, 10)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Plums: 7", "Apples: 2"), rows(activity));
    }

    @Test
    public void deviceListIsMergedIntoTheCloudAfterSignIn() {
        FirebaseDatabase.getInstance().getReference("merge-user")
                .setValue(Arrays.asList(item("Cloud", 4, 30), item("Both", 2, 10)));
        CoreApplication.getInstance().tinyDB.putString("COUNT_LIST", CoreApplication.getInstance().gson
                .toJson(Arrays.asList(item("Device", 1, 20), item("Both", 2, 10))));
        // Signed out, only the COUNT_LIST items are shown.
        MainActivity activity = start();
        assertEquals(Arrays.asList("Device: 1", "Both: 2"), rows(activity));

        FirebaseAuth.getInstance().signIn("merge-user");
        // After sign-in, initFireBaseData followed by idle() brings in the cloud list.
        activity.mCloudManager.initFireBaseData();
        shadowOf(Looper.getMainLooper()).idle();

        // Both has the same name, count and date in both lists, so it appears once; COUNT_LIST is
        // then emptied and the cloud holds all three items.
        assertEquals(Arrays.asList("Cloud: 4", "Device: 1", "Both: 2"), rows(activity));
        assertEquals("", CoreApplication.getInstance().tinyDB.getString("COUNT_LIST"));
        assertEquals(3, node("merge-user").size());
    }

    @Test
    public void deviceListIsMergedWhenStartedSignedIn() {
        FirebaseDatabase.getInstance().getReference("device-user").setValue(Arrays.asList(item("Cloud", 4, 30)));
        CoreApplication.getInstance().tinyDB.putString("COUNT_LIST", CoreApplication.getInstance().gson
                .toJson(Arrays.asList(item("Device", 1, 20))));
        FirebaseAuth.getInstance().signIn("device-user");
        // Starting already signed in merges the lists the same way, without an explicit
        // initFireBaseData call.
        assertEquals(Arrays.asList("Cloud: 4", "Device: 1"), rows(start()));
        assertEquals(2, node("device-user").size());
    }

    @Test
    public void itemSavedBeforeTheCloudListArrivesIsKeptUntilDestroy() {
        FirebaseDatabase.getInstance().getReference("early-user").setValue(Arrays.asList(item("Cloud", 4, 30)));
        FirebaseAuth.getInstance().signIn("early-user");
        // The save comes after create() but before the looper is idled, so it precedes the cloud
        // list; the item must still be kept and merged.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etName)).setText("Early");
        activity.onSave();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // Early reads 0 because no taps were made, and it is newer than Cloud, so it comes first.
        assertEquals(Arrays.asList("Early: 0", "Cloud: 4"), rows(activity));
        assertEquals(2, node("early-user").size());

        // After destroy the listener is gone, so a later database change leaves the two old rows.
        controller.destroy();
        FirebaseDatabase.getInstance().getReference("early-user").setValue(Arrays.asList(item("Later", 9, 40)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void tappedItemShowsItsDetails() {
        MainActivity activity = start();
        save(activity, "Apples", 3);
        ListView list = activity.findViewById(R.id.lvItems);
        // performItemClick reaches the OnItemClickListener set in onCreate, which opens
        // DialogDetails for row 0.
        list.performItemClick(null, 0, 0);

        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof DialogDetails);
        assertEquals("Name: Apples", ((TextView) details.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Quantity: 3", ((TextView) details.findViewById(R.id.tvQtt)).getText().toString());
        // The date line uses the dd/MM/yyyy pattern and today's date, because the item was just
        // saved.
        assertEquals("Date: " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) details.findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void appRowOpensItsStorePage() throws Exception {
        File file = File.createTempFile("remote", ".properties");
        // The properties file gives APPS as a JSON array; fetch(0) and activateFetched() make it
        // readable before the activity builds its app rows.
        Files.write(file.toPath(), "APPS=[{\"name\":\"Notes\",\"storeId\":\"com.example.notes\"}]\n".getBytes());
        System.setProperty("remoteconfig.file", file.getPath());
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();

        MainActivity activity = start();
        AppView row = (AppView) activity.<android.view.ViewGroup>findViewById(R.id.llApps).getChildAt(0);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // A tap on the row opens the market: link for its storeId.
        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.notes", store.getDataString());
    }

    @Test
    public void interstitialShowsOnEveryThirdCall() {
        MainActivity activity = start();
        List<Boolean> shown = new ArrayList<>();
        // Four calls give true, false, false, true: the ad shows on the first call and then on
        // every third.
        for (int i = 0; i < 4; i++) {
            shown.add(activity.showAds());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(true, false, false, true), shown);
    }
}
