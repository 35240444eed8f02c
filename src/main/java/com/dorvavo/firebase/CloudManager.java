/*
 * Keeps the user's list of CountModel entries in memory and stores it in one of two places: a
 * Firebase Realtime Database node named by the signed-in user's uid, or a JSON string in tinyDB
 * under COUNT_LIST. The constructor first loads the device JSON, then subscribes to the user's
 * node if someone is signed in. The first snapshot sets mLoaded, merges any device entries into
 * the cloud list and empties the local string; later snapshots replace mData outright. add and
 * remove change mData and then call save, which chooses the store. Every snapshot or cancellation
 * calls MainActivity.updateList, so the activity passed in must be a MainActivity.
 */
package com.dorvavo.firebase;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.reflect.TypeToken;
import com.dorvavo.model.CountModel;
import com.dorvavo.projecttemplate.CoreApplication;
import com.dorvavo.projecttemplate.MainActivity;
import com.dorvavo.utils.Alert;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CloudManager {
    private final String TAG = CloudManager.class.getSimpleName();
    private final String COUNT_LIST = "COUNT_LIST";
    private DatabaseReference mMyData;
    private ValueEventListener mListener;
    /**
     * Set on the first snapshot and never reset. Until it is set, save writes to tinyDB even when
     * a user is signed in.
     */
    private boolean mLoaded;
    /**
     * getData hands out this instance, but load and onDataChange can replace it, so a reference
     * kept from before updateList may be stale.
     */
    private ArrayList<CountModel> mData;
    private Activity mActivity;


    public CloudManager(Activity activity) {
        this.mActivity = activity;
        mData = new ArrayList<>();
        initFireBaseData();
    }

    public ArrayList<CountModel> getData() {
        return mData;
    }

    public void initFireBaseData() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // The device list, if any, is held until the first cloud list arrives to be merged in.
            load();
            mMyData = database.getReference(user.getUid());
            mListener = mMyData.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Set before merging so that the save inside clearData goes to Firebase rather
                    // than back to tinyDB.
                    mLoaded = true;
                    GenericTypeIndicator<ArrayList<CountModel>> t = new GenericTypeIndicator<ArrayList<CountModel>>() {
                    };
                    // The snapshot yields null when the user's node is empty, which becomes an
                    // empty list.
                    ArrayList<CountModel> data = dataSnapshot.getValue(t);
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // A non-empty device string means entries were saved locally before the cloud
                    // list arrived; load already put them in mData.
                    if (isDataExist()) {
                        mergeList(data);
                        clearData();
                    } else {
                        mData = data;
                    }
                    ((MainActivity) mActivity).updateList();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Alert.toast(mActivity, databaseError.getMessage());
                    ((MainActivity) mActivity).updateList();
                }
            });
        } else {
            // mMyData stays null here, so for this instance every save goes to tinyDB.
            Alert.toast(mActivity, "Need sign in to sync with cloud");
            load();
        }
    }

    private boolean isDataExist() {
        String json = CoreApplication.getInstance().tinyDB.getString(COUNT_LIST);
        return !TextUtils.isEmpty(json);
    }

    /**
     * save() writes to Firebase here, because mMyData is set and the first cloud list has arrived
     * on this path, so the local string stays empty.
     */
    private void clearData() {
        CoreApplication.getInstance().tinyDB.putString(COUNT_LIST, "");
        save();
    }

    /**
     * Appends cloud entries whose date is not already among the device entries, then sorts newest
     * first. For example, device dates {300,100} and cloud dates {200,100} give mData
     * [300,100,200], which sorts to [300,200,100].
     */
    private void mergeList(ArrayList<CountModel> cloudList) {
        if (mData != null && cloudList != null) {
            // Matches are checked against a copy of the device entries only, so two cloud entries
            // with the same date are both kept.
            ArrayList<CountModel> deviceList = new ArrayList<>(mData);
            for (CountModel tmp : cloudList) {
                if (!isExistCountModel(deviceList, tmp)) {
                    mData.add(tmp);
                }
            }
        }
        Collections.sort(mData, new Comparator<CountModel>() {
            @Override
            public int compare(CountModel lhs, CountModel rhs) {
                // Orders by descending date. Collections.sort is stable, so entries with equal
                // dates keep their relative order.
                return lhs.getDate() > rhs.getDate() ? -1 : (lhs.getDate() < rhs.getDate()) ? 1 : 0;
            }
        });
    }

    /**
     * Two entries count as the same when their timestamps are equal; name and count are ignored.
     */
    private boolean isExistCountModel(ArrayList<CountModel> list, CountModel countModel) {
        if (list != null && countModel != null) {
            for (CountModel tmp : list) {
                if (tmp.getDate() == countModel.getDate())
                    return true;
            }
        }
        return false;
    }

    public void add(CountModel item) {
        if (mData != null) {
            // Inserting at index 0 keeps the newest-first order that mergeList produces.
            mData.add(0, item);
            save();
        }
    }

    public void remove(int position) {
        if (mData != null) {
            // position must lie in 0..size-1, otherwise ArrayList throws IndexOutOfBoundsException
            // before anything is saved.
            mData.remove(position);
            save();
        }
    }

    /**
     * Writes to the cloud when signed in and its first list has arrived, and to tinyDB otherwise
     * (merged into the cloud list when it arrives), never to both.
     */
    public void save() {
        if (mMyData != null && mLoaded) {
            mMyData.setValue(mData);
        } else {
            String json = CoreApplication.getInstance().gson.toJson(mData);
            CoreApplication.getInstance().tinyDB.putString(COUNT_LIST, json);
        }

    }

    /**
     * Stops the cloud updates; the activity calls it when it is destroyed.
     */
    public void removeListener() {
        if (mMyData != null && mListener != null) {
            mMyData.removeEventListener(mListener);
        }
    }

    /**
     * Replaces mData only when a non-empty string is stored. The null check covers JSON that
     * parses to null.
     */
    private void load() {
        String json = CoreApplication.getInstance().tinyDB.getString(COUNT_LIST);
        if (!TextUtils.isEmpty(json)) {
            Type listType = new TypeToken<ArrayList<CountModel>>() {
            }.getType();
            mData = CoreApplication.getInstance().gson.fromJson(json, listType);
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }
}
