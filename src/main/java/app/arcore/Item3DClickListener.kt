/*
 * Handles a row click by creating a new SceneformFragment on the owning ListFragment, passing it
 * the row's androidLink under "3dmodel", and putting a ClickHandler on that row's AR image.
 */
package app.arcore

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import com.talrinia.uncoverhouston.R

class Item3DClickListener(private val fragment: ListFragment) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // item3DList is the same list the adapter filters in place, so position matches the
        // visible filtered row.
        val selectedItem = fragment.item3DList!![position]
        val bundle = Bundle()
        fragment.sceneformFragment = SceneformFragment()

        bundle.putString("3dmodel", selectedItem.androidLink)
        fragment.sceneformFragment.arguments = bundle

        val listView = fragment
            .requireView()
            .findViewById<ListView>(R.id.item3dListView)
        // Child views are indexed from the first visible row
        val targetImage = listView
            .getChildAt(position - listView.firstVisiblePosition)
            .findViewById<ImageView>(R.id.item3d_ar_img)
        // The image listener is only set on a row click, so a tap on the image does nothing before
        // its row has been clicked.
        targetImage.setOnClickListener(
            ClickHandler(
                fragment,
                0
            )
        )
    }
}
