/*
 * Supplies ViewPager pages from a list of image resource ids. Each position inflates one
 * vp_welcome page, loads its image with Glide and adds the page to the pager. The page view itself
 * is the key object returned from instantiateItem. That is why isViewFromObject compares by
 * identity and destroyItem casts the key back to View to remove it.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.torrolix.drpetsapp.R
import java.util.ArrayList

class WelcomePagerAdapter(
    private val context: Context?,
    private val welcomeModelList: ArrayList<Int>
) :
    PagerAdapter() {
    private var inflater: LayoutInflater? = null
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return welcomeModelList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater is fetched from the context on every page creation.
        inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater!!.inflate(R.layout.vp_welcome, null)
        val welcome = welcomeModelList[position]
        val welcomeView = itemView?.findViewById<ImageView>(R.id.ivWelcome)
        // Glide shows the launcher icon as a placeholder. Any exception during the load is
        // swallowed, leaving the page without its image.
        if (context != null && welcomeView != null) {
            try {
                Glide.with(context).load(welcome).placeholder(R.mipmap.ic_launcher_round)
                    .into(welcomeView)
            } catch (e: Exception) {
            }
        }
        // The adapter must attach the page itself. Failures here are ignored and the view is still
        // returned as the page key.
        try {
            (container as ViewPager).addView(itemView)
        } catch (pE: Exception) {
        }
        return itemView!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }
}
