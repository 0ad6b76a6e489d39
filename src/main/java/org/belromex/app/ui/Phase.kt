package org.belromex.app.ui

/** Phases of the voice call flow. */
enum class Phase { Idle, Recording, Transcribing, Thinking, Speaking, Error }
