package app.sticker

import app.entity.Agent

/** A release's image rows as the width -> URL map that the sticker's Glide model loads from. */
object StickerMapper : (List<Agent>) -> Map<Int, String> {
    override fun invoke(images: List<Agent>): Map<Int, String> = images.associate { it.width to it.url }
}
