/*
 * Contract for running one ApiService request, yielding its untyped result as a Single.
 */
package solderel.topya.api;

import io.reactivex.rxjava3.core.Single;

public interface ApiServiceInterface {
    Single<Object> getApiService(ApiService apiService);

}
