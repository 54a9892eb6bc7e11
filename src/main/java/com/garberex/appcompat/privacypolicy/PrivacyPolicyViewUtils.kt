/*
 * Builds the privacy policy screen in code. Article headings, sections and tables are inflated or
 * created, given margins and padding from dimension resources, and added to their parent in call
 * order. Each builder takes a lambda that configures the new view and returns its text, so content
 * nests inside the container that owns it. The article heading is tagged with TitleViewType, and
 * addSection reads the last child's tag to give a section that follows a heading a smaller top
 * margin, so the heading must be added first.
 */
package com.garberex.appcompat.privacypolicy

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import com.support.privacypolicy.R

/**
 * Layout params are set before block runs, and the section is added only after block returns. So
 * getLastChildTag sees the view added before this section, not the section itself.
 */
internal inline fun COUIPrivacyPolicyView.addSection(block: COUIPrivacyPolicyView.Section.() -> Unit) =
    COUIPrivacyPolicyView.Section(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        ).apply {
            val spacingSide =
                this@addSection.getDimenPixelSize(R.dimen.coui_component_privacy_policy_content_margin_side)
            val spacingTop =
                this@addSection.getDimenPixelSize(R.dimen.coui_component_privacy_policy_section_margin_top)
            marginStart = spacingSide
            marginEnd = spacingSide
            topMargin = spacingTop
            // A section directly after the article title uses the smaller top margin
            topMargin =
                if (getLastChildTag(this@addSection) == TitleViewType) this@addSection.getDimenPixelSize(R.dimen.coui_component_privacy_policy_section_margin_top_0)
                else spacingTop
        }
        block()
    }.let { addView(it) }

/**
 * The block gets the inflated TextView as its receiver, so it can style the view before returning
 * the text; a null result leaves the view without text.
 */
internal inline fun COUIPrivacyPolicyView.Section.addSectionTitle(block: TextView.() -> CharSequence?) =
    inflateTextView(R.layout.coui_component_privacy_policy_section_heading).apply {
        text = block()
    }.let { this@addSectionTitle.addView(it) }

internal inline fun COUIPrivacyPolicyView.Section.addSectionHeading(block: TextView.() -> CharSequence?) =
    inflateTextView(R.layout.coui_component_privacy_policy_section_heading).apply {
        text = block()
    }.let { this@addSectionHeading.addView(it) }

internal inline fun COUIPrivacyPolicyView.Section.addArticleBody(block: TextView.() -> CharSequence?) =
    inflateTextView(R.layout.coui_component_privacy_policy_article_body).apply {
        text = block()
    }.let { this@addArticleBody.addView(it) }

/**
 * Tag value that marks an article heading. intTag gives -1 for any other tag, so an untagged view
 * never matches.
 */
private const val TitleViewType: Int = 1

internal fun TableRow.addTableColumnBody(block: TextView.() -> CharSequence?) =
    inflateTextView(R.layout.coui_component_privacy_policy_table_column_body).apply {
        val padding =
            getDimenPixelSize(R.dimen.coui_component_privacy_policy_table_padding)
        setPadding(padding, padding, padding, padding)
        // A width of zero with weight 1 makes every cell in the row take an equal share of the
        // width.
        layoutParams = TableRow.LayoutParams(0, MATCH_PARENT, 1f)
        text = block()
    }.let { addView(it) }

internal fun TableLayout.addTableRow(block: TableRow.() -> Unit) = TableRow(context).apply {
    layoutParams = TableLayout.LayoutParams()
    block()
    dividerDrawable =
        androidx.core.content.ContextCompat.getDrawable(this@addTableRow.context, R.drawable.coui_component_table_divider_vertical)
    // Dividers at the beginning, between cells and at the end draw a vertical line on both sides
    // of each column.
    showDividers = TableRow.SHOW_DIVIDER_MIDDLE or TableRow.SHOW_DIVIDER_BEGINNING or TableRow.SHOW_DIVIDER_END
}.let {
    addView(it)
}

internal fun addArticleHeading(view: COUIPrivacyPolicyView, block: TextView.() -> CharSequence?) =
    view.inflateTextView(R.layout.coui_component_privacy_policy_article_heading).apply {
        val spacingH = getDimenPixelSize(R.dimen.coui_component_privacy_policy_title_padding)
        setPadding(spacingH, spacingH, spacingH, spacingH)
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin =
                view.getDimenPixelSize(R.dimen.coui_component_privacy_policy_title_margin_top)
        }
        tag = TitleViewType
        text = block()
    }.let { view.addView(it) }

/**
 * Returns -1 for a null or empty group; otherwise the Int tag of the last child, or -1 if that tag
 * is not an Int.
 */
internal fun getLastChildTag(group: ViewGroup?) = if (group != null && group.childCount != 0) {
    val index = group.childCount - 1
    (group.getChildAt(index)
        ?: throw IndexOutOfBoundsException("Index: $index, Size: ${group.childCount}")).intTag
} else {
    -1
}

internal val View.intTag: Int get() = tag as? Int ?: -1

internal fun View.getDimenPixelSize(@DimenRes id: Int) = context.resources.getDimensionPixelSize(id)

/**
 * The view is inflated without a parent, so callers set layoutParams themselves; the cast throws
 * if the layout root is not a TextView.
 */
internal fun View.inflateTextView(@LayoutRes id: Int) =
    View.inflate(context, id, null) as TextView

internal fun createTopMarginParams(view: View, @DimenRes topMargin: Int?) =
    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
        // A null dimension id gives a top margin of 0.
        this.topMargin = topMargin?.let { view.getDimenPixelSize(it) } ?: 0
    }
