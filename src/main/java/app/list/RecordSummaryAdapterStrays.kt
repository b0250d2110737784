// Branches moved out of RecordSummaryAdapter: type 0 (the DailySummaryFragment constructor); nothing in the build constructs this type (only DailySummaryFragment2 makes the adapter); kept out of the build
package app.list

/*
 * Constructor for DailySummaryFragment (type 0):
    /**
     * Leaves items and milestones null; the caller must set items to an ArrayList before binding,
     * or the count stays 0.
     */
    constructor(fragment: DailySummaryFragment) : this(fragment as NetworkAwareFragment) {
        type = 0
    }

 * getItemCount, type 0 arm:
            0 -> (items as ArrayList<*>?)?.size ?: 0

 * onBindViewHolder, type 0 arm:
            0 -> {
                val viewHolder = holder as ItemPositionHolder
                // Returns without binding when items is null, so a recycled row keeps its old
                // content.
                val items = items as ArrayList<*>? ?: return
                // A position past the end, or a null entry, also leaves the row unbound.
                val item = items.getOrNull(viewPosition) as DailySummaryItem? ?: return
                val binding = viewHolder.binding
                (binding.imgLogo as ImageView).setImageResource(item.logoId)
                binding.txtName.text = item.title
                (binding.txtAction as TextView).text = item.subtitle
                (binding.txtTime as TextView).text = item.time
                (binding.imgDelete as ImageView).visibility = View.GONE
                (binding.rlContainer as RelativeLayout).setOnClickListener(ClickHandler(1, viewHolder, this))
            }

 * onCreateViewHolder, type 0 arm:
            0 -> {
                val binding = QueueItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                
                val separator = binding.rlSeparator as RelativeLayout
                // The same value 1 goes as the last argument to every sizing call in this
                // branch.
                val heightResId = 1
                LayoutHelper.setHeightScaled(separator, 1.0f, heightResId)

                val content = binding.contentContainer
                LayoutHelper.setTopMarginScaled(content, 13.0f, heightResId)
                LayoutHelper.setBottomMarginScaled(content, 13.0f, heightResId)

                val minHeightInDp = 104.0f
                // The returned value becomes the container's minimum height.
                val minHeightPx = LayoutHelper.toPx(heightResId, minHeightInDp)
                (binding.rlContainer as RelativeLayout).minimumHeight = minHeightPx

                val logo = binding.imgLogo as ImageView
                val logoSizeDp = 58.0f
                LayoutHelper.setSquareSizeScaled(logo, logoSizeDp, heightResId)
                val logoMarginTopDp = 20.0f
                LayoutHelper.setHorizontalMarginsScaled(logo, logoMarginTopDp, heightResId)

                val delete = binding.imgDelete as ImageView
                val deleteSizeDp = 28.0f
                LayoutHelper.setSquareSizeScaled(delete, deleteSizeDp, heightResId)
                val deleteMarginBottomDp = 20.0f
                LayoutHelper.setEndMarginScaled(delete, deleteMarginBottomDp, heightResId)

                val textSizeSp = 16.0f
                val scaleType = 2
                FontManager.setScaledTextSize(binding.txtName, textSizeSp, scaleType)
                FontManager.setBodyTextSize(binding.txtAction as TextView, textSizeSp, scaleType)
                FontManager.setBodyTextSize(binding.txtTime as TextView, textSizeSp, scaleType)

                return ItemPositionHolder(binding)
            }

 */
