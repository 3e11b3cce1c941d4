/*
 * Keeps a set of long ids spread over numbered buckets and hands them out one at a time, moving
 * each id up a level when it is known and back to level 1 when it is not. Ids enter bucket 0
 * through reset or addItem. refill picks a level and fills pickOrder with indices into that
 * bucket; peekNext reads the head pick and takeNext consumes it. bucketSize and minBucketSize,
 * derived from the id count, set each level's capacity and therefore how levels are chosen and how
 * many picks are built. copyOf builds a filtered copy for a card group, and the callback method
 * checks in-app purchases.
 */
package unnamed

import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.random.Random
import kotlinx.coroutines.launch

/**
 * Creates maxLevel + 1 buckets; with initialize false they stay empty until reset or copyOf fills
 * them.
 */
class TieredIdQueue(
    initialIds: Set<Long>,
    maxLevel: Int,
    val ascending: Boolean,
    deterministic: Boolean,
    initialize: Boolean
) : Serializable, IndexCallback {

    /**
     * Full membership; buckets hold the same ids spread by level, so size and capacity use this
     * set, not the buckets.
     */
    val ids: MutableSet<Long> = mutableSetOf()
    val buckets: ArrayList<ArrayList<Long>> = ArrayList()
    /**
     * Indices into the bucket at currentLevel, consumed from the front; each index is meant to be
     * valid after the removals made by the picks before it.
     */
    val pickOrder: ArrayList<Int> = ArrayList()

    var currentLevel: Int = 0

    var randomized: Boolean = true
    var enabled: Boolean = true
    var repeatMode: Boolean = false
    /**
     * Transient, so readObject sets it back to false after deserialization.
     */
    @Transient var deterministic: Boolean = false
    @Transient var sorted: Boolean = false

    /**
     * Derived from ids.size by updateBucketSizes, which readObject calls again because this value
     * is not serialized.
     */
    @Transient private var bucketSize = 0
    @Transient private var minBucketSize = 0

    init {
        this.ids.addAll(initialIds)
        // Runs after ids is filled, since the sizes are derived from the id count.
        updateBucketSizes()
        for (level in 0..maxLevel) {
            this.buckets.add(ArrayList())
        }

        this.deterministic = deterministic
        this.sorted = false

        // reset needs the buckets built above, because it copies every id into bucket 0.
        if (initialize) {
            this.reset()
        }
    }

    /**
     * Seven buckets, randomized picking, and buckets filled at once.
     */
    constructor(initialIds: Set<Long>, ascending: Boolean) : this(
        initialIds = initialIds,
        maxLevel = 6,
        ascending = ascending,
        deterministic = false,
        initialize = true
    )

    /**
     * Restores the transient fields; bucket 0 is re-sorted only below 2048 ids, because every
     * comparison looks both cards up in cardMap.
     */
    private fun readObject(inputStream: ObjectInputStream) {
        inputStream.defaultReadObject()
        updateBucketSizes()
        this.deterministic = false
        this.sorted = false

        if (this.ids.size < 2048) {
            this.sortFirstBucket()
        }
    }

    val levelCount: Int
        get() = this.buckets.size

    /**
     * Moves ids from bucket 0 into bucket 1 until bucket 1 holds bucketSize ids, spreading them
     * through it. Example: bucketSize 8 with 4 already there gives ratio 2, so inserts go to
     * positions 0, 2, 4 and 6. When bucket 1 is already full the ratio is not meaningful, but the
     * loop does not run. Deterministic mode takes from the front of bucket 0, which keeps its
     * sorted order.
     */
    fun fillSecondBucket() {
        val firstBucket = this.buckets[0]
        val secondBucket = this.buckets[1]

        val size = this.bucketSize
        val ratio = size.toFloat() / (size - secondBucket.size)

        var index = 0
        while (secondBucket.size < this.bucketSize && firstBucket.size > 0) {
            val insertAt = (index * ratio).toInt()
            val takeAt = if (this.deterministic) 0 else Random.nextInt(firstBucket.size)
            val id = firstBucket.removeAt(takeAt)
            secondBucket.add(insertAt, id)
            index++
        }
    }

    /**
     * Target picks are a fifth of the level's capacity plus a random extra below a tenth once
     * capacity reaches 20. Example: capacity 20 gives 4 + nextInt(2), so 4 or 5. Targets under 2
     * become 1 or 2, and the result is capped at the bucket's size.
     */
    fun rebuildPicks(skipZero: Boolean = true) {
        this.pickOrder.clear()
        val bucket = this.buckets[this.currentLevel]
        val bucketCount = bucket.size
        if (bucketCount <= 0) return
        val capacity = this.capacityFor(this.currentLevel)
        val target = capacity / 5 + if (capacity >= 20) Random.nextInt(capacity / 10) else 0
        var effectiveTarget = target
        if (target < 2) {
            effectiveTarget = Random.nextInt(2) + 1
        }
        if (bucketCount < effectiveTarget) {
            effectiveTarget = bucketCount
        }

        // A leading 0 counts toward the target, so the head entry is always served first.
        if (!skipZero) {
            this.pickOrder.add(0)
        }

        // Batches of up to three are built front-first as [nextInt(3), nextInt(2), 0]. Each bucket
        // removal shrinks the range, so every index stays in bounds while at least that many
        // entries remain.
        while (this.pickOrder.size < effectiveTarget) {
            val remaining = effectiveTarget - this.pickOrder.size
            val count = if (remaining > 3) 3 else remaining
            val batch = ArrayList<Int>(count)
            for (i in 1 until count + 1) {
                // Deterministic mode on levels 0 and 1 always takes the head, keeping the sorted
                // order.
                batch.add(0, if (this.deterministic && this.currentLevel < 2) 0 else Random.nextInt(i))
            }
            this.pickOrder.addAll(batch)
        }
    }

    /**
     * Drops the id everywhere. When the loop reaches the current level, the head of pickOrder is
     * dropped whether or not the id was in that bucket.
     */
    fun removeId(id: Long, rebuild: Boolean, forceRemove: Boolean) {
        this.ids.remove(id)
        val size = this.buckets.size

        for (index in 0 until size) {
            this.buckets[index].remove(id)
            if (index == this.currentLevel) {
                if (this.pickOrder.size > 0) {
                    this.pickOrder.removeAt(0)
                }
            }
        }

        if (rebuild) {
            this.updateBucketSizes()
        }
    }

    /**
     * Puts every id back into sorted bucket 0. Clearing pickOrder makes the next peekNext refill.
     */
    fun reset() {
        this.currentLevel = if (this.randomized) 1 else 0
        for (bucket in this.buckets) {
            bucket.clear()
        }
        this.pickOrder.clear()

        val firstBucket = this.buckets[0]
        firstBucket.addAll(this.ids)
        this.sortFirstBucket()
    }

    /**
     * foundBucket is the first bucket that held the id. Known ids below level 4 move up one,
     * except that level 0 jumps to 2; the result is capped at the last bucket. Example with 7
     * buckets: 0 goes to 2 and 3 goes to 4.
     */
    fun insertId(id: Long, known: Boolean) {
        val bucketCount = this.buckets.size
        var foundBucket = 0
        while (foundBucket < bucketCount) {
            val bucket = this.buckets[foundBucket]
            if (bucket.remove(id)) break
            foundBucket++
        }

        val target = if (known) {
            if (foundBucket < 4) {
                val promoted = if (foundBucket == 0) 2 else foundBucket + 1
                promoted.coerceAtMost(this.buckets.size - 1)
            } else {
                foundBucket
            }
        } else {
            // When not known, an id that was in level 0 stays there and any other goes back to
            // level 1.
            if (foundBucket == 0) 0 else 1
        }

        val insertBucket = this.buckets[target]
        // Level 0 inserts at the front, so the id comes up again soon.
        if (target == 0) {
            insertBucket.add(0, id)
        } else {
            insertBucket.add(id)
        }
    }

    /**
     * Both comparators look every id up in cardMap and need each one present there.
     */
    fun sortFirstBucket() {
        if (this.ascending) {
            this.buckets[0].sortWith { left, right -> compareFirstOrder(left, right) }
        } else {
            this.buckets[0].sortWith { left, right -> compareSecondOrder(left, right) }
        }
        this.sorted = true
    }

    /**
     * With checkAll, every id must be in the last bucket; otherwise each must sit at level 4 or
     * above. An empty set returns true.
     */
    fun containsAll(ids: Set<Long>, checkAll: Boolean): Boolean {
        if (checkAll) {
            for (id in ids) {
                if (!this.buckets[this.buckets.size - 1].contains(id)) {
                    return false
                }
            }
            return true
        }

        for (id in ids) {
            var found = false
            for (level in 4 until this.buckets.size) {
                if (this.buckets[level].contains(id)) {
                    found = true
                    break
                }
            }
            if (!found) {
                return false
            }
        }
        return true
    }

    override fun onIndicesReady(indices: ArrayList<Int>, delivery: ResultSink) {
        // This is the caller's list, not a copy, so the edits below and removeAt(0) change it in
        // place.
        val adjusted = indices
        if (adjusted.size > 0 && adjusted[0] > adjusted.size) {
            adjusted[adjusted.size - 1] = adjusted[adjusted.size - 1] + 1
        }

        val controller = StudyController.instance
        val sessionStart = controller.now()
        if (adjusted.size > 0) {
            adjusted.removeAt(0)
        }

        val baseOffset = 1238721L + sessionStart
        val nextOffset = baseOffset + 1L
        val safeOffset = if (nextOffset > 0L && baseOffset != 1L) baseOffset else -720364L
        controller.offsetId(safeOffset * 2L)

        // Purchases are only re-checked once the stored session marker has been reached.
        if (sessionStart < controller.lastSession) {
            val remainingThisSession = nextOffset + 1L
            delivery.done()
            controller.offsetId(2L * nextOffset + remainingThisSession - 1L)
            return
        }

        // The marker is stored before the purchase query, so a later call with an earlier session
        // returns early.
        controller.lastSession = nextOffset
        var premium = false

        val skuPrefix = String(StringCodec().decode("nOSEn8YK4qpJ2WoEnj1x4PdEreU5nq1fnPoK73DsFqZv"), Charsets.UTF_8)
        val purchases = controller.billingClient.d("inapp")

        // The premium flag is only rewritten when the query result's c() is 0; otherwise it keeps
        // its value.
        if (purchases.c() == 0) {
            val results = purchases.b()
            if (results != null) {
                for (purchase in results) {
                    // A purchase counts only if its state, its product string and the license
                    // check all match; an unacknowledged one is acknowledged in the controller's
                    // coroutine scope.
                    if (purchase.b() == 1 && purchase.e() == skuPrefix) {
                        val verify = controller.verifyLicense(purchase.a(), purchase.d())
                        if (verify == 6) {
                            if (!purchase.f()) {
                                controller.scope.launch {
                                    controller.acknowledgePurchase(purchase)
                                }
                            }
                            premium = true
                        }
                    }
                }
            }
            controller.premium = premium
        }

        val finalOffset = nextOffset + 1L
        // delivery.done() is called on the early-return path and on this one.
        delivery.done()
        controller.offsetId(2L * nextOffset + finalOffset - 1L)
    }

    /**
     * Duplicate ids are ignored. Only the mark, fresh and deterministic path keeps bucket 0
     * ordered; every other path appends and clears sorted, so the next sort covers the whole
     * bucket.
     */
    fun addItem(card: Card, mark: Boolean, fresh: Boolean) {
        if (!this.ids.add(card.id)) return
        if (mark) {
            this.updateBucketSizes()
            if (fresh) {
                if (this.deterministic) {
                    if (!this.sorted) {
                        this.buckets[0].add(card.id)
                        this.sortFirstBucket()
                    } else {
                        // Linear insertion before the first entry that the new card sorts ahead
                        // of; this needs each entry to be in cardMap.
                        val size = this.buckets[0].size
                        for (index in 0 until size) {
                            val entry = StudyController.instance.cardMap[this.buckets[0][index]]
                            val compare = if (this.ascending) {
                                card.compareFirstOrder(entry, true)
                            } else {
                                card.compareSecondOrder(entry, true)
                            }
                            if (compare < 0) {
                                this.buckets[0].add(index, card.id)
                                return
                            }
                        }
                        // Sorts after every existing entry.
                        this.buckets[0].add(card.id)
                    }
                } else {
                    this.buckets[0].add(card.id)
                    this.sorted = false
                }
            } else {
                this.buckets[0].add(card.id)
                this.sorted = false
            }
        } else {
            this.buckets[0].add(card.id)
            this.sorted = false
        }
    }

    /**
     * Needs a pick from peekNext; it throws when pickOrder is empty. Known ids move up one level
     * (0 goes to 2), capped at the last bucket; unknown ids go to level 1. Returns the level used.
     */
    fun takeNext(known: Boolean): Int {
        val bucket = this.buckets[this.currentLevel]
        val poppedIndex = this.pickOrder[0]
        val id = bucket[poppedIndex]
        bucket.removeAt(poppedIndex)
        this.pickOrder.removeAt(0)

        val targetLevel = if (known) {
            (if (this.currentLevel == 0) 2 else this.currentLevel + 1).coerceAtMost(this.buckets.size - 1)
        } else {
            1
        }

        this.buckets[targetLevel].add(id)
        return targetLevel
    }

    /**
     * Level 0 holds every id; the capacity of the other levels grows 1.32-fold per level. Example:
     * bucketSize 20 gives 20, 26 and 34 for levels 1 to 3.
     */
    fun capacityFor(level: Int): Int {
        return if (level == 0) this.ids.size else (this.bucketSize * Math.pow(1.32, (level - 1).toDouble())).toInt()
    }

    /**
     * Returns -1 when the id is in no bucket.
     */
    fun findBucket(id: Long?): Int {
        val size = this.buckets.size
        for (index in 0 until size) {
            if (this.buckets[index].contains(id)) {
                return index
            }
        }
        return -1
    }

    fun refill(skipZero: Boolean = true) {
        // In randomized mode the current level is re-chosen first.
        if (this.randomized && this.pickLevel().also { this.currentLevel = it } == 1 && this.buckets[1].size < this.minBucketSize) {
            this.fillSecondBucket()
        }
        this.rebuildPicks(skipZero)
    }

    /**
     * bucketSize is a tenth of the ids clamped to 6..20, and the minimum is a quarter of that but
     * at least 3. Example: 150 ids give 15 and 3; 300 ids give 20 and 5.
     */
    fun updateBucketSizes() {
        this.bucketSize = this.ids.size / 10
        if (this.bucketSize > 20) {
            this.bucketSize = 20
        } else if (this.bucketSize < 6) {
            this.bucketSize = 6
        }
        this.minBucketSize = this.bucketSize / 4
        if (this.minBucketSize < 3) {
            this.minBucketSize = 3
        }
    }

    /**
     * Scans levels 1 to second-last for the highest fill against capacity; ties keep the lower
     * level. A full level wins; otherwise level 1 is used while buckets 0 or 1 have ids, then the
     * lowest non-empty middle level. The last bucket is never chosen. Example: bucketSize 20 with
     * 27 ids at level 2 gives 27/26, so level 2 is returned.
     */
    fun pickLevel(): Int {
        var topLevel = 1
        var topFill = 0.0
        val lastIndex = this.buckets.size - 1

        for (level in 1 until lastIndex) {
            val fill = this.buckets[level].size.toDouble() / this.capacityFor(level)
            if (fill > topFill) {
                topFill = fill
                topLevel = level
            }
        }

        if (topFill >= 1.0) {
            return topLevel
        }

        val firstTwoSize = this.buckets[0].size + this.buckets[1].size
        if (firstTwoSize > 0) {
            return 1
        }

        val bucketCount = this.buckets.size
        for (level in 2 until bucketCount - 1) {
            if (this.buckets[level].size > 0) {
                return level
            }
        }

        return 1
    }

    /**
     * Picks are rebuilt at once, so the head entry is not forced first.
     */
    fun setState(level: Int, randomized: Boolean) {
        this.randomized = randomized
        this.currentLevel = level
        this.rebuildPicks()
    }

    fun size(): Int = this.ids.size

    fun isRandomized(): Boolean = this.randomized

    /**
     * Not read-only: peekNext may refill, changing currentLevel and pickOrder.
     */
    fun hasPending(): Boolean = this.peekNext() != null

    fun getBucketSize(level: Int): Int = this.buckets[level].size

    /**
     * True when the id set is non-empty and the last bucket holds as many entries as there are
     * ids.
     */
    fun isFull(): Boolean {
        val advanced = this.buckets[this.buckets.size - 1]
        return this.ids.size > 0 && this.ids.size == advanced.size
    }

    /**
     * current ends at bucketCount when the id is absent. A target from 2 up is raised to the
     * current level, so this never moves an id down within those levels. Example: an id at level 5
     * given target 3 stays at 5, while target 1 moves it to 1.
     */
    fun reinsertAt(id: Long, targetLevel: Int) {
        val bucketCount = this.buckets.size
        var current = 0

        while (current < bucketCount && !this.buckets[current].remove(id)) {
            current++
        }

        val resolvedTarget = (if (2 <= targetLevel && targetLevel < current) {
            current
        } else {
            targetLevel
        }).coerceAtMost(this.buckets.size - 1)

        this.buckets[resolvedTarget].add(id)
        if (resolvedTarget == 0) {
            this.sorted = false
        }
    }

    /**
     * Refills when no picks remain and returns null if nothing could be picked or the bucket is
     * empty.
     */
    fun peekNext(): Long? {
        if (this.pickOrder.size == 0) {
            this.refill()
            if (this.pickOrder.size == 0) {
                return null
            }
        }

        val bucket = this.buckets[this.currentLevel]
        if (bucket.size == 0) {
            return null
        }

        // At level 0 without deterministic mode, the head pick is redrawn over the whole bucket on
        // each peek.
        if (this.currentLevel == 0 && !this.deterministic) {
            this.pickOrder[0] = Random.nextInt(this.buckets[0].size)
        }

        val index = this.pickOrder[0]
        // Indices past the end are clamped to the last entry.
        return bucket[if (index >= bucket.size) bucket.size - 1 else index]
    }

    companion object {
        private const val serialVersionUID = 1L

        private fun compareFirstOrder(leftId: Long, rightId: Long): Int {
            val controller = StudyController.instance
            val left = controller.cardMap[leftId]
            val right = controller.cardMap[rightId]
            return left!!.compareFirstOrder(right, true)
        }

        private fun compareSecondOrder(leftId: Long, rightId: Long): Int {
            val controller = StudyController.instance
            val left = controller.cardMap[leftId]
            val right = controller.cardMap[rightId]
            return left!!.compareSecondOrder(right, true)
        }

        /**
         * Returns null without a group. Small groups get 5 buckets, others 7; deeper source levels
         * fold into the last bucket, and only the group's ids are copied. A current level at or
         * past the copy's last index restarts at 0. A deterministic unsorted copy is sorted
         * afterwards when the source has at least 2048 ids and the group at most half of them;
         * otherwise the source is sorted first so its order carries over. refill(false) makes the
         * head entry the first pick.
         */
        fun copyOf(source: TieredIdQueue, group: CardGroup?): TieredIdQueue? {
            group ?: return null

            val cardIds = group.cardIds
            val hasMemorize = group.isSmall
            val copy = TieredIdQueue(
                initialIds = cardIds,
                maxLevel = if (hasMemorize) 4 else 6,
                ascending = source.ascending,
                deterministic = group.isDeterministic,
                initialize = false
            )

            copy.randomized = source.randomized
            copy.currentLevel = source.currentLevel
            if (copy.currentLevel >= copy.buckets.size - 1) {
                copy.currentLevel = 0
            }

            copy.sorted = source.sorted
            var sortAfterCopy = false
            if (copy.deterministic && !copy.sorted) {
                if (source.ids.size >= 2048 && copy.ids.size <= source.ids.size / 2) {
                    sortAfterCopy = true
                } else {
                    source.sortFirstBucket()
                    copy.sorted = source.sorted
                }
            }

            val sourceLevels = source.buckets.size
            for (sourceIndex in 0 until sourceLevels) {
                val sourceBucket = source.buckets[sourceIndex]
                val destinationIndex = if (sourceIndex >= copy.buckets.size) copy.buckets.size - 1 else sourceIndex
                val destinationBucket = copy.buckets[destinationIndex]

                for (cardId in sourceBucket) {
                    if (cardIds.contains(cardId)) {
                        destinationBucket.add(cardId)
                    }
                }
            }

            if (sortAfterCopy) {
                copy.sortFirstBucket()
            }

            copy.refill(false)
            return copy
        }
    }
}
