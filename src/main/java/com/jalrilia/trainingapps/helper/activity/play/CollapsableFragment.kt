package com.jalrilia.trainingapps.helper.activity.play

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A side panel of the training screen (map, charts, resistance) that the user can fold away. The
 * subclass inflates its view into v (or rootView) before calling onCreateView here.
 */
abstract class CollapsableFragment(val type: FragmentType) : Fragment() {

    enum class FragmentType { MAP, CHART, RESISTANCE }

    enum class State { EXTENDED, COLLAPSED }

    lateinit var v: View
    var rootView: View
        get() = v
        set(value) {
            v = value
        }

    private var viewCache: HashMap<Int, View?> = HashMap()

    /** Setting a new state shows or folds the panel and tells onStateChanged. */
    var state: State = State.EXTENDED
        set(value) {
            if (field == value) return
            field = value
            onStateChanged(value)
        }

    val isCollapsed: Boolean
        get() = state == State.COLLAPSED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v.visibility = if (isCollapsed) View.GONE else View.VISIBLE
        return v
    }

    open fun onStateChanged(newState: State) {
        if (view != null) v.visibility = if (newState == State.COLLAPSED) View.GONE else View.VISIBLE
    }

    /** The view with that id in the panel, looked up once; null before the view exists. */
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    open fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
