package com.dradalix.rive

/**
 * Represents a single timing point in the viseme data.
 *
 * @property timeSec Time in seconds when this viseme should be displayed
 * @property viseme The viseme identifier for mouth shape
 */
internal data class KTVisemePoint(val timeSec: Double, val viseme: Int)
