/*
 * Base fragment that inflates a view binding in onCreateView, then runs setupListeners and
 * setupViews once its activity is created. An isDetached flag is set in onAttach and onDetach to
 * track attachment. isActive combines that flag with the fragment's added state and its activity's
 * finishing and destroyed state, so callers can check before touching views. The visibility
 * helpers only switch between VISIBLE and INVISIBLE.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import strings.StringResolver

/**
 * Base Fragment that inflates a binding and tracks whether it is attached.
 *
 * @param B The binding type for this fragment
 */
abstract class BaseFragment<B : androidx.viewbinding.ViewBinding> : app.lifecycle2.BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    // Lifecycle state tracking
    @JvmField
    var isDetached = false

    // Binding and setup hooks
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun setupViews()
    abstract fun setupListeners()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    /**
     * Final, so subclasses cannot change the order: listeners are set up before views, and both
     * run after the binding exists.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
        setupViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isDetached = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // The flag is raised before super.onDetach, so isActive already reports false during
        // detach.
        isDetached = true
        super.onDetach()
    }

    open fun logClassInfo() {
        StringResolver.resolve("", "")
        val className = StringResolver.resolve("", "") + javaClass.simpleName
        StringResolver.resolve("", "")
    }

    open fun logClassTag() {
        StringResolver.resolve("", "")
        val className = StringResolver.resolve("", "") + javaClass.simpleName
        StringResolver.resolve("", "")
    }

    // -------------------------------------------------------------
// View access and visibility
// -------------------------------------------------------------

    fun findViewInRoot(viewId: Int): View? = view?.findViewById(viewId)

    /**
     * Only VISIBLE becomes INVISIBLE, so layout space is kept; GONE and null views are left
     * unchanged.
     */
    fun hideView(view: View?) {
        if (view?.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }

    fun showView(view: View?) {
        if (view?.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * With no activity, both safe calls give null, and null == false is false, so the result is
     * false.
     */
    fun isActive(): Boolean = !isDetached && isAdded && activity?.isFinishing == false && activity?.isDestroyed == false
}
