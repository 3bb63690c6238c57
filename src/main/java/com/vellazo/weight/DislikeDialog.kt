/*
 * Builds the ad "dislike" dialog in code. A vertical layout holds an optional
 * personalization-prompt row above a list of filter-word names. Callers register optional
 * callbacks through the two setters before the dialog is shown. A tap on either kind of row
 * reports the chosen object and then dismisses the dialog.
 */
package com.vellazo.weight

import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.PersonalizationPrompt
import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract

/**
 * 自定义的广告“不喜欢”对话框：列出不喜欢的原因，选中后关闭
 */
class DislikeDialog(context: Context, private val dislikeInfo: DislikeInfo) : TTDislikeDialogAbstract(context) {

    /**
     * Both callbacks may stay null; a tap then only closes the dialog.
     */
    private var onDislikeItemClick: OnDislikeItemClick? = null
    private var onPersonalizationPromptClick: OnPersonalizationPromptClick? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null word list becomes an empty one, so the dialog shows an empty list instead of
        // failing.
        val words = dislikeInfo.filterWords.orEmpty()
        // 16dp converted to pixels for the current screen, used as padding on all four sides of
        // the prompt row.
        val padding = ConvertUtils.dp2px(16f)
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The prompt row is added only when the info carries a prompt.
        dislikeInfo.personalizationPrompt?.let { prompt ->
            layout.addView(TextView(context).apply {
                text = prompt.name
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    onPersonalizationPromptClick?.onClick(prompt)
                    dismiss()
                }
            })
        }
        layout.addView(ListView(context).apply {
            // The names are mapped from words in order, so a list position is also the index of
            // its FilterWord.
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, words.map { it.name })
            setOnItemClickListener { _, _, position, _ ->
                onDislikeItemClick?.onItemClick(words[position])
                dismiss()
            }
        })
        setContentView(layout)
    }

    fun setOnDislikeItemClick(onDislikeItemClick: OnDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick
    }

    fun setOnPersonalizationPromptClick(onPersonalizationPromptClick: OnPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick
    }

    interface OnDislikeItemClick {
        fun onItemClick(filterWord: FilterWord)
    }

    interface OnPersonalizationPromptClick {
        fun onClick(prompt: PersonalizationPrompt?)
    }
}
