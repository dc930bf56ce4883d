package billing

import androidx.lifecycle.MutableLiveData

/** Sets the value from any thread (MutableLiveData.postValue), under the name the IAP offer page uses. */
fun <T> MutableLiveData<T>.post(value: T) = postValue(value)
