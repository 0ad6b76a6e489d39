package org.belromex.app

/**
 * Top-level navigation destinations.
 */
enum class Route { Login, Chat, Diary, Profile, Call, Settings }
