/*
 * Packs many small, unrelated jobs into one Runnable, so a single class can be passed wherever a
 * Runnable is taken. The kind value chosen at construction picks a branch of run, and target is
 * cast to the object that branch works on. Kinds 0 to 15 each have their own branch, and any other
 * kind treats target as a ResultListener and reports success with null. Branches share no state
 * with one another; each reads and writes only its own target and the singletons it names, such as
 * NetworkClient, BrandRepository, CastController, MediaQueue and PlaylistManager. Every branch
 * casts target with as, so pairing a kind with the wrong type throws ClassCastException.
 */
package app.listeners

import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.appcompat.widget.TextHelpers
import app.binding.ListBinding
import app.binding.MainPanelBinding
import app.binding.PhotoCastBinding
import app.binding.RemoteTestBinding
import app.brands.BrandRepository
import app.cast.NetworkClient
import app.cast.ResultListener
import app.cast.StringCallback
import app.cast.ui.CastMediaFragment
import app.cast.ui.IrCheckFragment
import app.cast.ui.PhotoCastFragment
import app.cast.ui.RemoteTestFragment
import app.cast.ui.RemoteTestFragment2
import app.media.SimpleMediaItem
import app.core.CoreInit
import device.state.DeviceConnector
import app.dialog.LoadingDialog
import app.dialog.PinDialog
import app.dialog.PinInputDialog
import app.media.DeviceState
import app.media.DeviceStatus
import app.media.ParcelableInfo
import app.media.PlaylistManager
import model.CacheEntry
import okhttp3.OkHttpClient
import app.net.HttpRequest
import app.rate.BillingHelper
import app.rate.FilterUtils
import androidx.core.content.ContextCompat
import app.session.DeviceSession
import app.strings.StringTable
import app.support.SupportInit
import app.text.StringResolver
import app.util.CommonUtils
import app.web.MediaQueue
import app.web.VideoResultStore
import com.connectsdk.device.ConnectableDevice
import java.util.Vector
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.activity.FireTVKeyboardInputActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.activity.RemoteControlActivity
import remote.control.tv.universal.forall.roku.activity.SplashActivity
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.fragment.AudioFragment

/**
 * Both properties are fixed at construction and run never changes them, so one instance repeats
 * exactly the same job each time it is run.
 */
class ActionRunnable2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Branch 3 hands its follow-up to the UI thread with runOnUiThread, and branch 10 queues one
     * with View.post. The other branches act directly on the caller's thread, so those that change
     * views have to be run on the UI thread.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                val activity: FBActivity = this.target as FBActivity
                val popupWindow: PopupWindow? = activity.popupWindow
                // A missing popup (null) is simply ignored; only an existing one is dismissed.
                if (popupWindow != null) {
                    popupWindow.dismiss()
                }
            }
            1 -> {
                // Builds one HTTP request and sends it asynchronously for the keyboard input
                // activity; nothing in this branch waits for the answer.
                val activity: FireTVKeyboardInputActivity = this.target as FireTVKeyboardInputActivity
                var baseUrl: String?
                val networkClient: NetworkClient = NetworkClient.Singleton.getInstance()
                // Wrapped in StringCallback below, which is the callback the enqueued call reports
                // to.
                val keyboardInputCallback: KeyboardInputCallback = KeyboardInputCallback(activity)
                val app: BaseApp = BaseApp.instance!!
                // Both initializers are called on every run of this branch, before baseUrl is
                // checked, so they are called even when no request ends up being sent.
                CoreInit.initialize(app)
                SupportInit.initialize(app)
                // With no base URL stored, no request is built or sent and the keyboard callback
                // is never reached.
                if (TextUtils.isEmpty(NetworkClient.baseUrl)) {
                    TextHelpers.resolveFour("", "", "", "", "", "", "", "")
                } else {
                    // The URL is three pieces joined in order with no separator added here: a
                    // resolved prefix, the stored base URL, then a resolved suffix. For example,
                    // prefix P, base B and suffix S give P+B+S.
                    val urlBuilder: java.lang.StringBuilder = StringBuilder()
                    baseUrl = NetworkClient.baseUrl
                    val str: String = StringResolver.decode("", "")
                    urlBuilder.append(str)
                    urlBuilder.append(baseUrl)
                    urlBuilder.append(StringResolver.decode("", ""))
                    val httpRequest = HttpRequest.HttpRequestBuilder()
                    val finalUrl = urlBuilder.toString()
                    httpRequest.url(finalUrl)
                    val str3: String = StringResolver.decode("", "")
                    val str4: String = StringResolver.decode("", "")
                    // The first header takes both its name and its value from resolved strings.
                    httpRequest.header(str3, str4)
                    val str5: String = StringResolver.decode("", "")
                    val userAgent = NetworkClient.userAgent
                    // A null user agent is sent as an empty header value; the header itself is
                    // still added.
                    httpRequest.header(str5, userAgent ?: "")
                    val httpRequest2 = httpRequest.build()
                    StringResolver.decode("", "")
                    val logMessageBuilder = StringBuilder()
                    val str6: String = StringResolver.decode("", "")
                    logMessageBuilder.append(str6)
                    logMessageBuilder.append(httpRequest2.url)
                    logMessageBuilder.append(StringResolver.decode("", ""))
                    logMessageBuilder.append(NetworkClient.userAgent)
                    StringResolver.decode("", "")
                    // The client is built lazily on first use. If it is still null after
                    // initClient, the request is dropped without calling any callback.
                    if (networkClient.client == null) {
                        networkClient.initClient()
                    }
                    val httpClient: OkHttpClient? = networkClient.client
                    if (httpClient != null) {
                        // enqueue returns at once and OkHttp runs the call on its own threads, so
                        // this branch finishes before any response arrives; the outcome reaches
                        // StringCallback later.
                        httpClient.newCall(httpRequest2)
                            .enqueue(StringCallback(keyboardInputCallback, networkClient))
                    }
                }
            }
            2 -> {
                // Spreads the vertical space left over after the fixed content among the panel's
                // spacer views, in proportion to fixed weights.
                val activity: PayHotBrandActivity = this.target as PayHotBrandActivity
                // Sums the laid-out heights of the fixed content views. View.getHeight is 0 before
                // layout, so the result means something only once the panel has been measured and
                // laid out.
                var contentHeight: Int = (activity.binding as MainPanelBinding).imageOne.height
                contentHeight += (activity.binding as MainPanelBinding).imageThree.height
                contentHeight += (activity.binding as MainPanelBinding).textEight.height
                contentHeight += (activity.binding as MainPanelBinding).textOne.height
                contentHeight += (activity.binding as MainPanelBinding).textTwo.height
                contentHeight += (activity.binding as MainPanelBinding).textThree.height
                contentHeight += (activity.binding as MainPanelBinding).textFour.height
                contentHeight += (activity.binding as MainPanelBinding).linearLayout.height
                contentHeight += (activity.binding as MainPanelBinding).tertiaryLayout.height
                contentHeight += (activity.binding as MainPanelBinding).textFive.height
                contentHeight += (activity.binding as MainPanelBinding).textNine.height
                contentHeight += (activity.binding as MainPanelBinding).textTen.height
                // Usable height starts from the screen height. Up to two dimension resources, each
                // looked up by a resolved name, are then subtracted from it.
                val height: Int = androidx.activity.AppHelpers.screenHeight(activity)
                val resourceId: Int = activity.getResources().getIdentifier(
                    StringResolver.decode("", ""),
                    StringResolver.decode("", ""),
                    StringResolver.decode("", "")
                )
                val heightAdjust: Int = height - if (resourceId > 0) activity.getResources()
                    .getDimensionPixelSize(resourceId) else 0
                // getIdentifier returns 0 when no such resource exists, and in that case nothing
                // is subtracted; the same rule applies to the first lookup.
                val resourceIdE: Int = activity.getResources().getIdentifier(
                    StringResolver.decode("", ""),
                    StringResolver.decode("", ""),
                    StringResolver.decode("", "")
                )
                val workRatio: Int = heightAdjust - if (resourceIdE > 0) activity.getResources()
                    .getDimensionPixelSize(resourceIdE) else 0
                // endgH is the total weight the free space is divided by. It starts at 129, or at
                // 139 when spaceTwelve is not GONE (8 is View.GONE), and gains 10 more when
                // spaceThirteen is shown, so it is 129, 139 or 149.
                var endgH: Float = if ((activity.binding as MainPanelBinding).spaceTwelve.visibility != 8) 139.0f else 129.0f
                if ((activity.binding as MainPanelBinding).spaceThirteen.visibility != 8) {
                    endgH += 10.0f
                }
                // This test is the same as (workRatio - contentHeight) / endgH > 1, so spacers are
                // resized only when each would get more than its weight in pixels; otherwise they
                // keep their layout heights. Example: workRatio 2000 and contentHeight 1200, with
                // spaceTwelve shown and spaceThirteen GONE, give endgH 139. Since 2000 - 139 =
                // 1861 > 1200, the block runs.
                if (workRatio - endgH > contentHeight) {
                    // Scale factor for the spacer heights from the free vertical space
                    val wHeight1: Float = (workRatio - contentHeight) / endgH
                    // The Int difference divided by the Float weight gives a Float factor; in the
                    // example, 800 / 139 ≈ 5.755. Each spacer height is its weight times that
                    // factor, truncated by toInt, so spaceEleven (weight 8) becomes 46 px.
                    val params1: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceEleven.layoutParams
                    params1.height = (8 * wHeight1).toInt()
                    (activity.binding as MainPanelBinding).spaceEleven.layoutParams = params1
                    // Spacers that are GONE are skipped, just as endgH counts spaceTwelve and
                    // spaceThirteen only when they are visible.
                    if ((activity.binding as MainPanelBinding).spaceTwelve.visibility != 8) {
                        val params2: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceTwelve.layoutParams
                        params2.height = (10 * wHeight1).toInt()
                        (activity.binding as MainPanelBinding).spaceTwelve.layoutParams = params2
                    }
                    if ((activity.binding as MainPanelBinding).spaceThirteen.visibility != 8) {
                        val params3: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceThirteen.layoutParams
                        params3.height = (15 * wHeight1).toInt()
                        (activity.binding as MainPanelBinding).spaceThirteen.layoutParams = params3
                    }
                    val params4: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceThree.layoutParams
                    params4.height = (10 * wHeight1).toInt()
                    (activity.binding as MainPanelBinding).spaceThree.layoutParams = params4
                    val params5: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceFour.layoutParams
                    // spaceFour, spaceFive and spaceSix share this single height of weight 6; at
                    // factor 5.755 each becomes 34 px.
                    val thisHeight = (6 * wHeight1).toInt()
                    params5.height = thisHeight
                    (activity.binding as MainPanelBinding).spaceFour.layoutParams = params5
                    val params7: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceFive.layoutParams
                    params7.height = thisHeight
                    (activity.binding as MainPanelBinding).spaceFive.layoutParams = params7
                    val params8: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceSix.layoutParams
                    params8.height = thisHeight
                    (activity.binding as MainPanelBinding).spaceSix.layoutParams = params8
                    val params9: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceOne.layoutParams
                    // spaceOne carries the largest weight, 25; at factor 5.755 it becomes 143 px.
                    params9.height = (25 * wHeight1).toInt()
                    (activity.binding as MainPanelBinding).spaceOne.layoutParams = params9
                    val params10: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceEight.layoutParams
                    params10.height = (14 * wHeight1).toInt()
                    // spaceSeven reuses spaceEight's already truncated height, so both have weight
                    // 14 and always end up with the same pixel value.
                    val spacingHeight: Int = params10.height
                    (activity.binding as MainPanelBinding).spaceEight.layoutParams = params10
                    StringResolver.decode("", "")
                    val params12: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceSeven.layoutParams
                    params12.height = spacingHeight
                    (activity.binding as MainPanelBinding).spaceSeven.layoutParams = params12
                    val params13: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceTen.layoutParams
                    params13.height = (7 * wHeight1).toInt()
                    (activity.binding as MainPanelBinding).spaceTen.layoutParams = params13
                    val params14: ViewGroup.LayoutParams = (activity.binding as MainPanelBinding).spaceTwo.layoutParams
                    // spaceTwo has weight 18; at factor 5.755 it becomes 103 px.
                    params14.height = (wHeight1 * 18).toInt()
                    (activity.binding as MainPanelBinding).spaceTwo.layoutParams = params14
                }
            }
            3 -> {
                // Filters and deduplicates the activity's channel list, records flags for what was
                // found, then continues on the UI thread.
                val activity: RemoteControlActivity = this.target as RemoteControlActivity
                CommonUtils.logStatus(StringResolver.decode("", ""))
                // moreChannelList is changed in place: entries are removed, and at the end the
                // list is cleared and refilled. Every reference to this list therefore sees the
                // result.
                val dataCache = activity.moreChannelList
                // state collects the Boolean flags set below. It is handed to the activity as
                // boolCache even when the list was empty, in which case it is still empty.
                val state: HashMap<String, Boolean> = HashMap()
                if (!dataCache.isEmpty()) {
                    val iterator = dataCache.iterator()
                    val capacity = dataCache.size
                    // result holds the normalized names already taken. The loop fills it, and the
                    // final pass uses it to drop later duplicates.
                    val result: HashSet<Any?> = HashSet(capacity)
                    // Keep only the first key of each kind, in priority order
                    while (iterator.hasNext()) {
                        // Each item goes through a fixed chain of checks, and only the first check
                        // that passes acts on it. Each check is guarded by a flag in state, read
                        // either directly or through TextHelpers.holdsValue. A passing check adds
                        // the normalized name to result, sets a flag in state to true and removes
                        // the item through the iterator.
                        val item = iterator.next() as CacheEntry.CacheEntryItem
                        val flag2: Boolean? = state.get(StringResolver.decode("", ""))
                        val trueFlag = true
                        // The chain starts with the entriesK keywords. Later checks use
                        // containsKeyword with one table or matchesPattern with a pair of tables.
                        if (flag2 != trueFlag && FilterUtils.containsKeyword(item.name, StringTable.entriesK)) {
                            result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                            state[StringResolver.decode("", "")] = trueFlag
                            iterator.remove()
                        } else {
                            val flag0: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                            if (!flag0 && FilterUtils.containsKeyword(item.name, StringTable.entriesW)) {
                                result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                state[StringResolver.decode("", "")] = trueFlag
                                iterator.remove()
                            } else {
                                val flag1: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                if (!flag1 && FilterUtils.containsKeyword(item.name, StringTable.entriesH)) {
                                    result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                    state[StringResolver.decode("", "")] = trueFlag
                                    iterator.remove()
                                } else {
                                    val flag2a: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                    if (!flag2a && FilterUtils.containsKeyword(item.name, StringTable.entriesI)) {
                                        result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                        state[StringResolver.decode("", "")] = trueFlag
                                        iterator.remove()
                                    } else {
                                        val flag3: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                        if (!flag3 && FilterUtils.matchesPattern(
                                                item.name, StringTable.entriesS, StringTable.entriesU
                                            )
                                        ) {
                                            result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                            state[StringResolver.decode("", "")] = trueFlag
                                            iterator.remove()
                                        } else {
                                            val flag4: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                            if (!flag4 && FilterUtils.matchesPattern(
                                                    item.name, StringTable.entriesS, StringTable.entriesT
                                                )
                                            ) {
                                                result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                state[StringResolver.decode("", "")] = trueFlag
                                                iterator.remove()
                                            } else {
                                                val flag5: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                if (!flag5 && FilterUtils.matchesPattern(
                                                        item.name, StringTable.entriesQ, StringTable.entriesR
                                                    )
                                                ) {
                                                    result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                    state[StringResolver.decode("", "")] = trueFlag
                                                    iterator.remove()
                                                } else {
                                                    val flag6: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                    if (!flag6 && FilterUtils.matchesPattern(
                                                            item.name, StringTable.entriesO, StringTable.entriesP
                                                        )
                                                    ) {
                                                        result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                        state[StringResolver.decode("", "")] = trueFlag
                                                        iterator.remove()
                                                    } else {
                                                        val flag7: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                        if (!flag7 && FilterUtils.containsKeyword(item.name, StringTable.entriesF)) {
                                                            result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                            state[StringResolver.decode("", "")] = trueFlag
                                                            iterator.remove()
                                                        } else {
                                                            val flag8: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                            if (!flag8 && FilterUtils.containsKeyword(item.name, StringTable.entriesE)) {
                                                                result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                                state[StringResolver.decode("", "")] = trueFlag
                                                                iterator.remove()
                                                            } else {
                                                                val flag9: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                                if (!flag9 && FilterUtils.containsKeyword(item.name, StringTable.entriesB)) {
                                                                    result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                                    state[StringResolver.decode("", "")] = trueFlag
                                                                    iterator.remove()
                                                                } else {
                                                                    val flag10: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                                    if (!flag10 && FilterUtils.containsKeyword(item.name, StringTable.entriesC)) {
                                                                        result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                                        state[StringResolver.decode("", "")] = trueFlag
                                                                        iterator.remove()
                                                                    } else {
                                                                        val flag11: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                                        if (!flag11 && FilterUtils.containsKeyword(item.name, StringTable.entriesD)) {
                                                                            result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                                            state[StringResolver.decode("", "")] = trueFlag
                                                                            iterator.remove()
                                                                        } else {
                                                                            val flag12: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                                            if (!flag12 && FilterUtils.containsKeyword(item.name, StringTable.entriesJ)) {
                                                                                result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                                                state[StringResolver.decode("", "")] = trueFlag
                                                                                iterator.remove()
                                                                            } else {
                                                                                val flag13: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                                                if (!flag13 && FilterUtils.containsKeyword(item.name, StringTable.entriesA)) {
                                                                                    result.add(BillingHelper.PurchaseChecker.normalize(item.name))
                                                                                    state[StringResolver.decode("", "")] = trueFlag
                                                                                    iterator.remove()
                                                                                } else {
                                                                                    val flag14: Boolean = TextHelpers.holdsValue("", "", state, trueFlag)
                                                                                    // The numeric-code check comes last. Unlike the
                                                                                    // others, it sets its flag and removes the item
                                                                                    // without adding the item's name to result.
                                                                                    if (!flag14 && FilterUtils.isNumericCode(item.name)) {
                                                                                        state[StringResolver.decode("", "")] = trueFlag
                                                                                        iterator.remove()
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When the flag read here is true, FilterUtils.removeNumericEntries is also
                    // applied to whatever is left in the list.
                    val form: Boolean? = state.get(StringResolver.decode("", ""))
                    if (form == true) {
                        FilterUtils.removeNumericEntries(dataCache)
                    }
                    // Stores whether any entries survived both the loop and the numeric pass.
                    state[StringResolver.decode("", "")] = !dataCache.isEmpty()
                    // Keeps the first item for each normalized name that is not already in result.
                    // Because result still holds the names of removed items, a remaining item that
                    // normalizes to a removed item's name is dropped too. Example: if X1 and X2
                    // normalize alike and neither was removed, X1 stays and X2 goes; if X1 was
                    // removed by a check, X2 goes as well.
                    val filtered: ArrayList<CacheEntry.CacheEntryItem> = ArrayList()
                    val size1 = dataCache.size
                    for (index in 0 until size1) {
                        val item = dataCache.get(index) as CacheEntry.CacheEntryItem
                        if (result.add(BillingHelper.PurchaseChecker.normalize(item.name))) {
                            filtered.add(item)
                        }
                    }
                    // The list is rewritten in place rather than replaced, so the activity keeps
                    // the same list instance.
                    dataCache.clear()
                    dataCache.addAll(filtered)
                }
                // boolCache is assigned before the UI task is queued, so it is already set by the
                // time that task runs.
                activity.boolCache = state
                val uiTask2 = DispatchTask(activity, 0)
                activity.runOnUiThread(uiTask2)
            }
            4 -> {
                val activity: SplashActivity = this.target as SplashActivity
                // The repository singleton is created on first use and reused on every later run.
                if (BrandRepository.instance == null) {
                    BrandRepository.instance = BrandRepository()
                }
                val repository: BrandRepository = BrandRepository.instance!!
                val listener = DeviceListLoadedListener(activity)
                // Results come back through DeviceListLoadedListener, which holds this splash
                // activity.
                repository.requestBrands(activity, true, listener)
            }
            5 -> {
                val activity: WebCastImageActivity = this.target as WebCastImageActivity
                val dialog: LoadingDialog? = activity.loadingDialog
                // A null dialog is ignored; only an existing one is dismissed.
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            6 -> {
                // Unlike the other branches, target is cast to a nullable type here, so a null
                // target gets through this cast.
                val device: ConnectableDevice? = this.target as ConnectableDevice?
                val controller: CastController? = CastController.instance
                val connected: ConnectableDevice? = controller?.connectedDevice
                val ipAddress: String? = connected?.ipAddress
                // Reconnects only when the chosen device differs from the connected one in IP
                // address, friendly name or connected service names; when all three match, nothing
                // happens. With no connected device, ipAddress is null, so a device that has an IP
                // address counts as different.
                if (ipAddress != device?.ipAddress
                    || controller!!.getDeviceName() != device?.friendlyName
                    || controller.getServiceNames() != device?.connectedServiceNames
                ) {
                    // The device is wrapped in a DeviceState marked SELECTED before connect is
                    // called, and selectDevice is called after connect.
                    val state = DeviceState(device!!)
                    state.status = DeviceStatus.SELECTED
                    controller!!.connect(state, null)
                    controller.selectDevice(device)
                }
            }
            7 -> {
                val store: VideoResultStore = this.target as VideoResultStore
                // Logs the queue size before clearing it; the queue is then rebuilt from the
                // store's groups below.
                CommonUtils.logCommon(StringResolver.decode("", "") + MediaQueue.getInstance().getSize())
                MediaQueue.getInstance().clear()
                val groups = store.groups
                // First track list whose selected subtitle is present in it
                val selectedTracks: Pair<Int, ArrayList<ParcelableInfo>>? = groups
                    .asSequence()
                    .flatMap { it.items.asSequence() }
                    .firstNotNullOfOrNull { item ->
                        if (item.extras.isNotEmpty()) {
                            // TextUtils.equals treats two nulls as equal, so an item with no
                            // subtitlePath matches the first extra whose subtitle is also null.
                            val items = item.extras as ArrayList<ParcelableInfo>
                            val selected = item.subtitlePath
                            val match = items.firstOrNull { TextUtils.equals(it.subtitle, selected) }
                            val index = if (match != null) items.indexOf(match) else -1
                            if (index != -1) Pair.create(index, items) else null
                        } else {
                            null
                        }
                    }
                // Takes the matched entry out of its list; the result is null when no item had a
                // matching subtitle.
                val selectedTrack: ParcelableInfo? = if (selectedTracks != null && selectedTracks.first < selectedTracks.second.size) {
                    selectedTracks.second[selectedTracks.first]
                } else {
                    null
                }
                // Items with no extras take over the matched list: their subtitlePath is set to
                // the matched subtitle, the matched entry is flagged enabled, and every entry of
                // that list is appended to their extras. addAll copies references, so these items
                // share the same entry objects. Items that already have extras are left alone.
                groups.forEach { group ->
                    group.items.forEach { item ->
                        if (item.extras.isEmpty()) {
                            if (selectedTrack != null) {
                                item.subtitlePath = selectedTrack.subtitle
                                selectedTrack.enabled = true
                            }
                            if (selectedTracks != null) {
                                item.extras.addAll(selectedTracks.second)
                            }
                        }
                    }
                }
                val ordered: Vector<Any?> = Vector()
                val primary: Vector<SimpleMediaItem> = Vector()
                val secondary: Vector<SimpleMediaItem> = Vector()
                var firstGroup: VideoResultStore.ResultGroup? = null
                var secondGroup: VideoResultStore.ResultGroup? = null
                var otherGroup: VideoResultStore.ResultGroup? = null
                // Keeps only one group per category (type 1, type 2, any other type); if several
                // groups fall into one category, the last one in groups wins.
                for (group in groups) {
                    val type: Int = group.type
                    if (type == 1) {
                        firstGroup = group
                    } else if (type == 2) {
                        secondGroup = group
                    } else {
                        otherGroup = group
                    }
                }
                // splitByType is called in the fixed order type 1, type 2, other, and every call
                // fills the same primary and secondary vectors.
                if (firstGroup != null) {
                    VideoResultStore.splitByType(firstGroup, primary, secondary)
                }
                if (secondGroup != null) {
                    VideoResultStore.splitByType(secondGroup, primary, secondary)
                }
                if (otherGroup != null) {
                    VideoResultStore.splitByType(otherGroup, primary, secondary)
                }
                // The queue gets every secondary item before any primary item; for example,
                // secondary [s1, s2] and primary [p1] give [s1, s2, p1].
                ordered.addAll(secondary)
                ordered.addAll(primary)
                MediaQueue.getInstance().setItems(ordered)
            }
            8 -> {
                val dialog: PinDialog = this.target as PinDialog
                // Focus is requested before showSoftInput is called, because the input method
                // manager shows the keyboard only for the focused view.
                val pinInput: View? = dialog.pinInput
                if (pinInput != null) {
                    pinInput.requestFocus()
                }
                val serviceName: String = StringResolver.decode("", "")
                // The system service is looked up by a resolved name and cast to
                // InputMethodManager; the 0 passed to showSoftInput requests no extra show flags.
                val inputManager = dialog.activity.getSystemService(serviceName) as InputMethodManager
                inputManager.showSoftInput(dialog.pinInput, 0)
            }
            9 -> {
                val dialog: PinInputDialog = this.target as PinInputDialog
                // Same sequence as kind 8, but on the dialog's search field, using the dialog's
                // own context for the service lookup.
                dialog.binding.searchInput.requestFocus()
                val serviceName: String = StringResolver.decode("", "")
                val inputManager2 = dialog.context.getSystemService(serviceName) as InputMethodManager
                inputManager2.showSoftInput(dialog.binding.searchInput, 0)
            }
            10 -> {
                val fragment: AudioFragment = this.target as AudioFragment
                // All work is skipped when isActive returns false.
                if (fragment.isActive()) {
                    (fragment.binding as ListBinding).recycler.setAdapter(fragment.adapter)
                    // DispatchTask kind 8 is posted to the RecyclerView, so it runs on a later
                    // pass of the main thread's queue, after this branch has set the adapter,
                    // updated the empty state and dismissed the loading dialog.
                    val eventType = DispatchTask(fragment, 8)
                    (fragment.binding as ListBinding).recycler.post(eventType)
                    fragment.updateEmptyState()
                    fragment.dismissLoadingDialog()
                }
            }
            11 -> {
                val fragment: IrCheckFragment = this.target as IrCheckFragment
                // The checking flag and the pending layout params are cleared before
                // updateViewState, so the refresh sees the reset state.
                fragment.isChecking = false
                fragment.pendingLayoutParams = null
                fragment.updateViewState()
            }
            12 -> {
                val fragment: PhotoCastFragment = this.target as PhotoCastFragment
                val current: Int = PlaylistManager.instance.selectedIndex
                // A negative selectedIndex means nothing is selected and no scrolling happens;
                // otherwise the list scrolls to make the selected item visible.
                if (current >= 0) {
                    (fragment.binding as PhotoCastBinding).recyclerView.scrollToPosition(current)
                }
            }
            13 -> {
                val fragment: CastMediaFragment = this.target as CastMediaFragment
                fragment.updateEmptyState()
                fragment.dismissLoading()
            }
            14 -> {
                val fragment: RemoteTestFragment2 = this.target as RemoteTestFragment2
                // count is the number of remote items in the test activity; with one item or none,
                // both arrows are disabled.
                val count: Int? = fragment.testActivity?.remoteItems?.size
                // With more than one item, imageOne (next) is enabled unless the position is the
                // last one, and imageTwo (previous) is enabled unless it is the first. Example: 5
                // items at currentPosition 4 leave next disabled and previous enabled, and the
                // title reads 5/5.
                if (count!! <= 1) {
                    (fragment.binding as RemoteTestBinding).imageOne.isEnabled = false
                    (fragment.binding as RemoteTestBinding).imageTwo.isEnabled = false
                } else {
                    (fragment.binding as RemoteTestBinding).imageOne.isEnabled =
                        fragment.currentPosition != (fragment.testActivity?.remoteItems?.size)!! - 1
                    (fragment.binding as RemoteTestBinding).imageTwo.isEnabled =
                        fragment.currentPosition != 0
                }
                // The icons follow the enabled flags set just above, so these lines have to stay
                // after them.
                if ((fragment.binding as RemoteTestBinding).imageOne.isEnabled) {
                    (fragment.binding as RemoteTestBinding).imageOne.setImageResource(R.drawable.ic_btn_test_next_enable_dark)
                } else {
                    (fragment.binding as RemoteTestBinding).imageOne.setImageResource(R.drawable.ic_btn_test_next_disable_dark)
                }
                if ((fragment.binding as RemoteTestBinding).imageTwo.isEnabled) {
                    (fragment.binding as RemoteTestBinding).imageTwo.setImageResource(R.drawable.ic_btn_testpre_enable_dark)
                } else {
                    (fragment.binding as RemoteTestBinding).imageTwo.setImageResource(R.drawable.ic_btn_testpre_disable_dark)
                }
                // The title shows the 1-based position over the total number of remote items.
                val value: String = (fragment.currentPosition + 1).toString()
                (fragment.binding as RemoteTestBinding).titleText.setText("" + value + '/' + fragment.testActivity?.remoteItems?.size)
                val currentValues: ArrayList<CacheEntry.CacheEntryItem> = fragment.items
                // The key buttons are filled only when exactly three items are present; any other
                // count leaves them as they were.
                if (currentValues.size == 3) {
                    // keyOne gets the color_power colour when the first item's name matches the
                    // entriesK keywords, the same table that starts the chain in kind 3. keyTwo
                    // and keyThree always get the selected-background colour.
                    if (FilterUtils.containsKeyword(currentValues.get(0).name, StringTable.entriesK)) {
                        fragment.activity?.let { ctx ->
                            (fragment.binding as RemoteTestBinding).keyOne.setNormalColor(ContextCompat.getColor(ctx, R.color.color_power))
                        }
                    } else {
                        fragment.activity?.let { ctx ->
                            (fragment.binding as RemoteTestBinding).keyOne.setNormalColor(ContextCompat.getColor(ctx, R.color.text_side_selected_bg))
                        }
                    }
                    fragment.activity?.let { ctx ->
                        (fragment.binding as RemoteTestBinding).keyTwo.setNormalColor(ContextCompat.getColor(ctx, R.color.text_side_selected_bg))
                    }
                    // Colours and contents are applied only while fragment.activity is non-null,
                    // because ContextCompat.getColor needs a context.
                    fragment.activity?.let { ctx ->
                        (fragment.binding as RemoteTestBinding).keyThree.setNormalColor(ContextCompat.getColor(ctx, R.color.text_side_selected_bg))
                        (fragment.binding as RemoteTestBinding).keyOne.showContent(
                            currentValues.get(0).iconRes,
                            ContextCompat.getColor(ctx, R.color.dark_theme_textColorPrimary),
                            RemoteTestFragment.normalizeName(currentValues.get(0).name)
                        )
                        (fragment.binding as RemoteTestBinding).keyTwo.showContent(
                            currentValues.get(1).iconRes,
                            ContextCompat.getColor(ctx, R.color.dark_theme_textColorPrimary),
                            RemoteTestFragment.normalizeName(currentValues.get(1).name)
                        )
                        (fragment.binding as RemoteTestBinding).keyThree.showContent(
                            currentValues.get(2).iconRes,
                            ContextCompat.getColor(ctx, R.color.dark_theme_textColorPrimary),
                            RemoteTestFragment.normalizeName(currentValues.get(2).name)
                        )
                    }
                }
            }
            15 -> {
                val connector: DeviceConnector = this.target as DeviceConnector
                // Logs whether activeDevice is already null before trying to close it.
                CommonUtils.logCommon(StringResolver.decode("", "") + (if (connector.activeDevice == null) true else false))
                val currentActive: DeviceSession? = connector.activeDevice
                // The session is closed first and the reference cleared afterwards, so a later run
                // finds null and does nothing.
                if (currentActive != null) {
                    currentActive.close()
                    connector.activeDevice = null
                }
            }
            else -> {
                // Every kind outside 0 to 15 lands here; target must be a ResultListener, and it
                // always receives onSuccess(null), so it has to accept a null result.
                val listener: ResultListener = this.target as ResultListener
                listener.onSuccess(null)
            }
        }
    }
}
