package com.brivetor.xtreamplayer.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Age classification entity.
 * Stores an age rating together with its description.
 */
@Entity(tableName = "age_classifications")
data class AgeClassificationEntity(
    @PrimaryKey
    val classification: String,
    val description: String
)
