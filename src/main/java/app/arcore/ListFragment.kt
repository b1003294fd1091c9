/*
 * Shows a searchable list of 3D items read from JSON passed in the "list" argument. onViewCreated
 * asks for the camera permission, parses "items" into Item3D objects and hands that same ArrayList
 * to an Item3DAdapter. Row clicks go to Item3DClickListener. Each change or submit in the
 * SearchView runs the adapter's filter. The filter matches against a full snapshot and rewrites
 * the shared list in place, so the fragment's item3DList always holds the rows on screen.
 */
package app.arcore

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat.startActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.talrinia.uncoverhouston.R
import java.util.Locale
import org.json.JSONObject
import com.squareup.picasso.Picasso

class ListFragment : Fragment() {
    lateinit var adapter: Item3DAdapter
    /**
     * Null until onViewCreated fills it, after which it is the same object as the adapter's
     * dataSource.
     */
    var item3DList: ArrayList<Item3D>? = null
    /**
     * Replaced with a new instance on every row click.
     */
    lateinit var sceneformFragment: SceneformFragment

    class Item3D(
        val title: String,
        val description: String,
        val imageUrl: String,
        val androidLink: String,
        val reference: String,
        val buyLink: String
    )

    class Item3DAdapter(context: Context?, var dataSource: java.util.ArrayList<Item3D>) :
        BaseAdapter() {
        /**
         * This copy is taken at construction, so filtering can still see every item after
         * dataSource has been cleared.
         */
        val allItems: ArrayList<Item3D> = ArrayList(dataSource)
        private val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        override fun getCount(): Int {
            return dataSource.size
        }

        override fun getItem(position: Int): Any {
            return dataSource[position]
        }

        override fun getItemId(position: Int): Long {
            // Ids are just positions, so an item's id changes when filtering moves it.
            return position.toLong()
        }

        /**
         * Custom Item Adapter
         * - Parses data given by Item class into views form
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new row is inflated on every call, because convertView is never reused.
            val rowView = inflater.inflate(R.layout.item3d, parent, false)
            val title = rowView.findViewById<TextView>(R.id.item3d_title)
            val description = rowView.findViewById<TextView>(R.id.item3d_description)
            val image = rowView.findViewById<ImageView>(R.id.item3d_image)
            val reference = rowView.findViewById<TextView>(R.id.item3d_reference)
            val buyLink = rowView.findViewById<ImageButton>(R.id.item3d_buy_link)
            val item3d = dataSource[position]
            title.text = item3d.title
            description.text = item3d.description
            // For example, reference "A12" shows "Ref. A12", and an empty reference shows nothing.
            reference.text =
                if (item3d.reference.isEmpty()) "" else "Ref. " + item3d.reference
            if (item3d.buyLink.isNotEmpty()) {
                buyLink.setOnClickListener { v: View? ->
                    startActivity(
                        rowView.context,
                        Intent(Intent.ACTION_VIEW, item3d.buyLink.toUri()),
                        null
                    )
                }
            } else {
                buyLink.visibility = View.GONE
            }
            // Picasso loads the image asynchronously into the row's ImageView, with no callback.
            Picasso.get().load(item3d.imageUrl)
                .into(image, null)
            return rowView
        }

        val filter: Filter = Item3DFilter()

        inner class Item3DFilter : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filtered = ArrayList<Item3D>()

                // A null or empty query brings back every item. A query of only spaces trims to
                // "", which every title contains, so it also returns every item.
                if (constraint.isNullOrEmpty()) {
                    filtered.addAll(allItems)
                } else {
                    // For example, "  Chair " becomes "chair" and matches the title "Office
                    // Chair".
                    val searchStr = constraint.toString().trim().lowercase(Locale.ROOT)
                    for (item in allItems) {
                        val title = item.title.lowercase()
                        val desc = item.description.lowercase()
                        if (title.contains(searchStr) || desc.contains(searchStr)) {
                            filtered.add(item)
                        }
                    }
                }

                val results = FilterResults()
                results.values = filtered
                return results
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                val filteredList = results?.values
                if (filteredList is ArrayList<*>) {
                    // dataSource is cleared and refilled rather than replaced, so the fragment's
                    // item3DList, which is the same list, follows the filter.
                    dataSource.clear()
                    dataSource.addAll(filteredList as ArrayList<Item3D>)
                    notifyDataSetChanged()
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (requestCode == 412 && grantResults.isNotEmpty()) {
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    break
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The code 412 here is the one onRequestPermissionsResult checks for.
        requestPermissions(REQUIRED_PERMISSIONS, 412)

        item3DList = ArrayList()
        // A missing "list" argument becomes the text "null", and JSONObject rejects it with a
        // JSONException.
        val json = requireArguments().getString("list").toString()
        val list = JSONObject(json)
        val items = list.getJSONArray("items")
        // Each element must have all six string keys, or getString throws JSONException; "link"
        // fills buyLink and "image" fills imageUrl.
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            item3DList!!.add(
                Item3D(
                    item.getString("title"),
                    item.getString("description"),
                    item.getString("image"),
                    item.getString("android_link"),
                    item.getString("reference"),
                    item.getString("link")
                )
            )
        }

        adapter = Item3DAdapter(requireContext(), item3DList!!)
        val listView = view.findViewById<ListView>(R.id.item3dListView)

        listView.adapter = adapter

        view.findViewById<ListView>(R.id.item3dListView).onItemClickListener = Item3DClickListener(this)

        val searchView = view.findViewById<SearchView>(R.id.search_bar)
        // Both callbacks run the filter, so the list narrows on every keystroke and again on
        // submit.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                adapter.filter.filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter.filter(newText)
                return true
            }
        })
    }

    companion object {
        @JvmField val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
