/*
 * View model that passes tag and anonymous-session results from TagsServiceManager to the UI.
 * Results go onto a static MediatorLiveData, so all instances share it. Each request adds its
 * returned LiveData as a new source. Successful tag data is first set on tagsObservable, which is
 * then added as a source so that the merger re-emits the list. Error messages are emitted on the
 * same merger as plain Strings, so observers must check the value's type. A successful session
 * stores its id in private SharedPreferences and fires a one-shot event.
 */
package com.galraro.galraro.APILayer.Tags;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galraro.galraro.APILayer.AnonymousSession.AnonymousLoginResponse;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;

import java.util.List;

public class TagsViewModel extends AndroidViewModel {

    /**
     * One-shot event fired after a session id has been saved.
     */
    private final SingleLiveEvent mAnonymousEvent = new SingleLiveEvent();

    /**
     * In order to get the server response we declare "tagsDataMerger".
     */
    public static MediatorLiveData tagsDataMerger = new MediatorLiveData<>();

    /**
     * Tags list exposed to observers.
     */
    private MutableLiveData<List<TagsData>> tagsObservable = new MutableLiveData<>();

    /**
     * Only successful data reaches the merger here; an error response leaves getData null and
     * emits nothing.
     */
    public void getTags(Context context) {
        tagsDataMerger.addSource(TagsServiceManager.getTagServiceInstance(getApplication()).getTags(context), new Observer<TagsResponse>() {
            @Override
            public void onChanged(@Nullable TagsResponse tagsResponse) {
                if (tagsResponse.getData() != null) {
                    tagsObservable.setValue(tagsResponse.getData());
                    // Routes the list through tagsObservable so that observers of
                    // getObservableTags and of the merger both see it.
                    tagsDataMerger.addSource(tagsObservable, o -> {
                        tagsDataMerger.setValue(o);
                    });
                }
            }
        });
    }

    /**
     * On success the session id is persisted before the event fires, so listeners can read it from
     * preferences.
     */
    public void getSessionId(Context context) {
        tagsDataMerger.addSource(TagsServiceManager.getTagServiceInstance(getApplication()).getSessionId(context), new Observer<AnonymousLoginResponse>() {
            @Override
            public void onChanged(@Nullable AnonymousLoginResponse anonymousLoginResponse) {
                if (anonymousLoginResponse.getData() != null) {

                    SharedPreferences appPrefs = getApplication().getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = appPrefs.edit();
                    prefsEditor.putString("session_id", anonymousLoginResponse.getData().getSessionId());
                    // commit writes synchronously, so the id is stored before AnonymousEvent runs.
                    prefsEditor.commit();
                    AnonymousEvent();

                } else if (anonymousLoginResponse.getError() != null) {
                    // Failures are emitted as the raw error message String.
                    tagsDataMerger.setValue(anonymousLoginResponse.getError());

                }
            }
        });
    }

    /**
     * Requests one tag by id; unlike getTags, this method also forwards error messages to the
     * merger.
     */
    public void getTagsById(Context context, int tag_id) {
        tagsDataMerger.addSource(TagsServiceManager.getTagServiceInstance(getApplication()).getTagForTagID(context, tag_id), new Observer<TagsResponse>() {
            @Override
            public void onChanged(@Nullable TagsResponse tagsResponse) {
                if (tagsResponse.getData() != null) {
                    tagsObservable.setValue(tagsResponse.getData());
                    tagsDataMerger.addSource(tagsObservable, o -> {
                        tagsDataMerger.setValue(o);
                    });
                } else if (tagsResponse.getError() != null) {
                    tagsDataMerger.setValue(tagsResponse.getError());
                }
            }
        });
    }

    public TagsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Exposes the list read-only; it is set only after a successful tags response.
     */
    public LiveData<List<TagsData>> getObservableTags() {
        return tagsObservable;
    }

    /**
     * @return AnonymousEvent listner
     */
    public SingleLiveEvent getAnonymousEvent() {
        return mAnonymousEvent;
    }

    /**
     * Triggers the single-use event that getAnonymousEvent observers receive.
     */
    public void AnonymousEvent() {
        mAnonymousEvent.call();
    }
}
