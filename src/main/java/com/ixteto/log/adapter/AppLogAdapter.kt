/*
 * Shows app log entries in a RecyclerView. Each row shows a date built from the entry name, the
 * size of the matching .xlog file in the logcat directory, a checkbox and an optional QR code
 * button. The adapter owns the rows and a public selection list. onBindViewHolder gives each
 * AppHolder lambdas that read and change that selection, so holders never touch the lists
 * directly. Each selection change calls onSelectChangeListener, and a QR press passes the entry's
 * code to qrCodeClick.
 */
package com.ixteto.log.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.log.R
import com.ixteto.log.data.db.entity.AppLogEntity
import com.ixteto.log.databinding.ItemAppLogBinding
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.FileUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class AppLogAdapter :
    RecyclerView.Adapter<AppLogAdapter.AppHolder>() {

    private val datas: MutableList<AppLogEntity> = ArrayList()
    /**
     * Holds the entries the user has ticked, and is read by code outside the adapter. The contains
     * check before adding keeps it free of duplicates.
     */
    val selectContents: MutableList<AppLogEntity> = ArrayList()

    var onSelectChangeListener: (() -> Unit)? = null
    var qrCodeClick: ((String) -> Unit)? = null

    fun setNewData(data: List<AppLogEntity>) {
        this.datas.clear()
        // The selection is emptied together with the old rows, so it never holds entries that are
        // no longer listed.
        this.selectContents.clear()
        this.datas.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder {
        val binding =
            ItemAppLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppHolder(binding = binding)
    }

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        holder.bind(
            datas[position], {
                selectContents.contains(it)
            },
            { log, isCheck ->
                if (isCheck) {
                    if (!selectContents.contains(log)) {
                        selectContents.add(log)
                    }
                } else {
                    selectContents.remove(log)
                }
                onSelectChangeListener?.invoke()
            }, {
                qrCodeClick?.invoke(it)
            })
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class AppHolder(val binding: ItemAppLogBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(
            log: AppLogEntity,
            isCheck: (AppLogEntity) -> Boolean,
            onCheckedChangeListener: (AppLogEntity, Boolean) -> Unit,
            qrClick: (String) -> Unit
        ) {
            // A name of an underscore plus year, month and day digits is shown with dashes
            // instead. For any other name, parse throws or returns null and the !! throws, so the
            // catch shows the raw name.
            val nameFormat = SimpleDateFormat("_yyyyMMdd", Locale.getDefault())
            val shownFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            try {
                binding.name.text = shownFormat.format(nameFormat.parse(log.name)!!)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.name.text = log.name
            }
            // The size is read from disk on every bind. For a missing file, File.length returns 0,
            // so 0 is passed to the size formatter.
            val file = File(IxtetoDirPathUtils.getLogCatPath(), "${log.name}.xlog")
            binding.size.text =
                binding.root.context.getString(R.string.ATLogSize) + FileUtil.fileSizeConversionToString(
                    file.length()
                )

            // A listener left from an earlier bind of this recycled holder may fire here. The
            // isPressed check below keeps it from reporting.
            binding.check.isChecked = isCheck(log)
            // Only user presses are reported, not programmatic state changes
            binding.check.setOnCheckedChangeListener { compoundButton, _ ->
                if (compoundButton.isPressed) {
                    onCheckedChangeListener(log, compoundButton.isChecked)
                }
            }
            // Tapping the row toggles the box in code, which is not a press. The box's own
            // listener stays silent, and this handler reports the change exactly once.
            binding.root.setOnClickListener {
                binding.check.isChecked = !binding.check.isChecked
                onCheckedChangeListener(log, binding.check.isChecked)
            }
            binding.qrcode.setOnClickListener {
                val qrCode = log.qrCode
                if (qrCode == null) {
                    return@setOnClickListener
                }
                qrClick(qrCode)
            }
            // The button is hidden for both null and empty codes.
            binding.qrcode.visibility =
                if (log.qrCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
