/*
 * Base for a resource that publishes Resource values through one MediatorLiveData. The handle
 * method starts the flow: it posts a loading state, drops any earlier source, and observes the
 * locally cached user info, after which UserInfoFetchObserver decides whether to call the network.
 * Observers in the flow publish through setValueIfChanged and swap the currentSource field.
 * Because handle casts this to UserInfoRepository, only that subclass can run it.
 */
package com.melnoren;

import androidx.lifecycle.LiveData;

import com.oplus.sdp.arch.Resource;
import com.oplus.sdp.arch.AppExecutors;
import androidx.lifecycle.MediatorLiveData;
import com.oplus.sdp.resource.LiveResource;

public  abstract class  NetworkBoundResource<ResultType, RequestType>
        implements LiveResource<ResultType> {
    public final AppExecutors executor;
    // Mediator which can add multiple LiveData sources
    public final MediatorLiveData<Resource<ResultType>> mediator;
    public LiveData<ResultType> currentSource;

    public NetworkBoundResource() {
        AppExecutors instance = AppExecutors.getInstance();
        executor = instance;
        mediator = new MediatorLiveData<>();
    }

    /**
     * Sets the mediator's value only when it differs by equals from the current one, so identical
     * resources do not notify observers again; a null current value counts as equal only to a null
     * resource.
     */
    public static void setValueIfChanged(NetworkBoundResource repository, Resource resource) {
        MediatorLiveData mediator = repository.mediator;
        Object obj = mediator.getValue();
        if (obj == null) {
            obj = null;
        }
        boolean isEquals;
        if (obj == null) {
            isEquals = (resource == null);
        } else {
            isEquals = resource !=null && obj.equals(resource);
        }
        if (!isEquals) {
            repository.mediator.setValue(resource);
        }
    }

    /**
     * Returns a LiveData object that represents the resource that's implemented
     * in the base class.
     */
    @Override
    public LiveData<Resource<ResultType>> asLiveData() {
        return mediator;
    }

    @Override
    public void handle() {
        // Send loading state to UI
        Resource<ResultType> loadingData = new Resource<>(3, null, 2, "LOADING");

        Object value = mediator.getValue();
        Object current = value;

        if (current == null || !current.equals(loadingData)) {
            mediator.setValue(loadingData);
        }
        // Removing the previous source keeps an earlier run from publishing into this mediator.
        if (currentSource != null) {
            mediator.removeSource(currentSource);
        }
        // Load cached data
        UserInfoRepository userRepository = (UserInfoRepository) this;
        LiveData cacheSource = new LocalUserInfoLoader(userRepository.component.dataSource,
                userRepository.accountEntity).getLiveData();
        // Start observing the cached data
        mediator.addSource(cacheSource, new UserInfoFetchObserver(this, cacheSource));
    }
}
