/*
 * Shows a device picker where four drone models, each a name and a drawable, fill an ImageAdapter
 * on the gallery and a row of indicator dots in bottomLayout in the same order. When the selection
 * changes, onItemSelected grows the chosen item from 0.8 to full scale, shrinks the previous one
 * back and marks the matching dot. Clicking an item opens remote-control pairing for that model's
 * name. lastView, lastAnimator and lastPostion carry the previous selection between calls.
 */
package com.ixteto.autelsky

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixteto.autelsky.databinding.ActivityLeadLayoutBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.pair.DroneType
import com.ixteto.autelsky.pair.RemoteControlPairActivity
import com.ixteto.component.base.BaseActivity

class LeadActivity : BaseActivity(), AdapterView.OnItemSelectedListener {
    private lateinit var binding: ActivityLeadLayoutBinding
    private val data: List<Pair<String, Int>> = listOf(
        Pair(DroneType.Lite.deviceName, R.drawable.icon_evo_lite),
        Pair(DroneType.Lite_Pro.deviceName, R.drawable.icon_evo_lite_add),
        Pair(DroneType.Nano.deviceName, R.drawable.icon_evo_nano),
        Pair(DroneType.Nano_Pro.deviceName, R.drawable.icon_evo_nano_add)
    )

    private lateinit var adapter: ImageAdapter
    var lastAnimator: AnimatorSet? = null
    /**
     * Starts at -1, which matches no position, so the first selection always runs the animation
     * and dot update.
     */
    var lastPostion = -1
    var lastView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeadLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView(){
        // Finishing here means the picker is not left behind DroneActivity.
        binding.tvGotoVideo.setOnClickListener {
            startActivity(Intent(this, DroneActivity::class.java))
            finish()
        }
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_VERTICAL
        params.leftMargin = this.resources.getDimension(R.dimen.dp_10).toInt()
        // One dot per data entry, all sharing the same layout params; each dot's id is its entry's
        // drawable resource, and the dot at index i stands for gallery position i.
        for (value in data) {
            val imageView = ImageView(this)
            imageView.setBackgroundResource(R.drawable.point)
            imageView.id = value.second
            binding.bottomLayout.addView(imageView, params)
        }
        adapter = ImageAdapter(data, this)
        binding.gallery.setAdapter(adapter)
        binding.gallery.setOnItemSelectedListener(this)
        binding.gallery.setOnItemClickListener { _, _, position, _ ->
            RemoteControlPairActivity.startPair(this, data[position].first)
        }
        binding.gallery.setSelection(0)
    }


    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        view?.clearAnimation()
        // A repeat of the current position does nothing, so reselecting the same item does not
        // restart its animation.
        if (lastPostion != position) {
            var scaleSetAnimator: AnimatorSet? = null
            if (view != null) {
                val scaleXAnimator = ObjectAnimator.ofFloat(view,"scaleX", 0.8f,1f)
                val scaleYAnimator = ObjectAnimator.ofFloat(view,"scaleY", 0.8f,1f)
                scaleSetAnimator = AnimatorSet()
                scaleSetAnimator.play(scaleXAnimator).with(scaleYAnimator)
                scaleSetAnimator.start()
            }
            // The previous animator is cancelled before its view is forced back to 0.8; otherwise
            // a still-running animation could keep writing its scale.
            if (lastView != null){
                lastAnimator?.cancel()
                lastView?.let {
                    it.setScaleX(0.8f)
                    it.setScaleY(0.8f)
                }

            }

            // Stored even when view is null, in which case the next selection has nothing to
            // shrink.
            lastView = view
            lastPostion = position
            lastAnimator = scaleSetAnimator
            val childCount = binding.bottomLayout.childCount
            // Stops at the number of dots present, so getChildAt never goes past the end;
            // selecting position 2 gives dot 2 point_selected and dots 0, 1 and 3 point.
            for (i in data.indices) {
                if (i == childCount) break
                if (i == position) { //判断是否表示当前图片位置
                    binding.bottomLayout.getChildAt(i).setBackgroundResource(R.drawable.point_selected)
                } else {
                    binding.bottomLayout.getChildAt(i).setBackgroundResource(R.drawable.point)
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Falls back to position 1 when the gallery reports no selection.
        binding.gallery.setSelection(1)
    }


     class ImageAdapter(var data: List<Pair<String, Int>>, var context: Context) : BaseAdapter() {

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Any {
            return data[position]
        }

        /**
         * The drawable resource id doubles as the item id.
         */
        override fun getItemId(position: Int): Long {
            return data[position].second.toLong()
        }

        /**
         * Inflates a fresh view on every call without reusing convertView, and starts it at 0.8
         * scale so only the item enlarged by onItemSelected shows at full size.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // 获取指定位置的图片
            val itemView = LayoutInflater.from(context).inflate(R.layout.device_item_layout, null,false)
            val item = data[position]
            itemView.findViewById<ImageView>(R.id.iv_item)!!.setImageResource(item.second)
            itemView.findViewById<TextView>(R.id.tv_item_name)!!.setText(item.first)
            itemView.setScaleX(0.8f)
            itemView.setScaleY(0.8f)
            return itemView
        }

    }
}
