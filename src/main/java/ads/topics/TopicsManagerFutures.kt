package ads.topics

import androidx.activity.AppHelpers
import coroutines.CoroutineScopes
import dispatchers.DispatcherHolder
import topicsapi.TopicsManager
import topicsapi.TopicsManagerImpl
import topicsapi.TopicsRequest

abstract class TopicsManagerFutures {

    class Api33Ext4JavaImpl(topicsManager: TopicsManagerImpl) : TopicsManagerFutures() {

        @JvmField
        val topicsManager: TopicsManager = topicsManager

        /**
         * Starts the suspending topics call in a new coroutine scope and exposes its result as a future.
         */
        fun getTopicsAsync(request: TopicsRequest) = AppHelpers.j(
                AppHelpers.startAsync(
                        CoroutineScopes.create(DispatcherHolder.dispatcher),
                ) { topicsManager.getTopics(request) },
        )
    }
}
