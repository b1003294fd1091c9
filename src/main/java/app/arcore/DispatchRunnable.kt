/*
 * Runs one of three jobs chosen by an integer opcode, reading its two untyped constructor
 * arguments according to that job. Opcode 0 parses a JSON response, stores the categories and
 * their titles on an ItemsFragment, builds that fragment's adapter and links its ViewPager2 to its
 * TabLayout. Opcode 1 adds a provider to a LazySet while holding the set's lock. It either keeps
 * the provider or stores the provider's resolved value. Any other opcode hands an event to the
 * EventHandler held as a map entry's key. Each branch casts its arguments, so passing types a
 * branch does not expect throws ClassCastException when run is called.
 */
package app.arcore

import androidx.viewpager2.widget.ViewPager2
import com.talrinia.uncoverhouston.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import components.LazySet
import drawer.DrawerItemListener
import org.json.JSONObject
import org.json.JSONTokener

class DispatchRunnable
/**
 * The constructor is internal, so only this module can build one, and opcode alone decides how
 * left and right are read.
 */
internal constructor(private val left: Any?, private val right: Any?, private val opcode: Int) :
    java.lang.Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val responseData: String = left as String
                val fragment: ItemsFragment = right as ItemsFragment
                // The response must parse to a top-level JSON object, and getJSONArray throws
                // JSONException if "categories" is missing.
                val jsonObject = JSONTokener(responseData).nextValue() as JSONObject
                val categories = jsonObject.getJSONArray("categories")

                fragment.items = categories

                // Titles are collected in array order, so index i lines up with category i; for
                // example, [{"title":"A"},{"title":"B"}] gives ["A","B"].
                val categoryTitles = ArrayList<String>()
                for (i in 0 until categories.length()) {
                    categoryTitles.add(categories.getJSONObject(i).getString("title"))
                }
                fragment.categories = categoryTitles

                fragment.adapter = fragment.CategoryAdapter(fragment)

                // Connect viewpager with adapter
                val viewPager = fragment.requireView().findViewById<ViewPager2>(R.id.pager)
                viewPager.adapter = fragment.adapter

                // requireView throws IllegalStateException once the fragment's view is gone, so
                // this job must run while the view exists.
                val tabLayout = fragment.requireView().findViewById<TabLayout>(R.id.ar_categories)

                // attach comes after the pager's adapter is set, because TabLayoutMediator throws
                // if ViewPager2 has no adapter when attached.
                TabLayoutMediator(
                    tabLayout,
                    viewPager,
                    DrawerItemListener(fragment, 1)
                ).attach()
            }

            1 -> {
                val set = left as LazySet
                val provider = right as com.google.firebase.inject.Provider<*>
                // Holding the set's lock makes the null check on actualSet and the following add one step
                // for anyone else locking it.
                synchronized(set) {
                    // Until the values are resolved, the provider itself is kept
                    val resolved = set.actualSet
                    if (resolved == null) {
                        set.providers.add(provider)
                    } else {
                        // Once actualSet exists, provider.get() is called right away, still inside
                        // the lock, and only its result is stored.
                        resolved.add(provider.get())
                    }
                }
            }

            else -> {
                // Only the entry's key is used, as the handler; its value is ignored.
                val entry = left as Map.Entry<*, *>
                val event = right as com.google.firebase.events.Event<Any?>
                (entry.key as com.google.firebase.events.EventHandler<Any?>).handle(event)
            }
        }
    }
}
