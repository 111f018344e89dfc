package com.dradalix.rive

import android.util.Log
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import app.rive.Alignment
import app.rive.Fit
import app.rive.Rive
import app.rive.RiveFileSource
import app.rive.ViewModelInstance
import app.rive.ViewModelInstanceSource
import app.rive.ViewModelSource
import app.rive.rememberArtboard
import app.rive.rememberRiveFile
import app.rive.rememberRiveWorkerOrNull
import app.rive.rememberStateMachine
import app.rive.rememberViewModelInstance
import kotlinx.coroutines.launch

/**
 * KTRiveView loads and displays a Rive animation in Android using Jetpack Compose.
 * Renders a Rive file via `ComposeView` and lets callers configure the file,
 * artboard, state machine, data binding mode, scaling parameters, and how to
 * push/receive data by path.
 *
 * ## Load a Rive file
 * ```kotlin
 * val view = KTRiveView()
 * view.source = assets.open("example.riv").readBytes()
 * setContentView(view.generateComposeView(ComposeView(context)))
 * ```
 *
 * Alternative - load the asset in Kotlin (recommended) and assign the bytes:
 * ```kotlin
 * view.source = context.assets.open("example.riv").readBytes()
 * setContentView(view.generateComposeView(ComposeView(context)))
 * ```
 *
 * Match specific artboard or state machine:
 * ```kotlin
 * view.artBoardName = "Main"
 * view.stateMachineName = "State Machine 1"
 * ```
 *
 * Manual data binding by explicit names:
 * ```kotlin
 * view.dataBindMode = "manual"
 * view.viewModelName = "ViewModel1"
 * view.instanceName = "Instance1"
 * setContentView(view.generateComposeView(ComposeView(context)))
 * ```
 *
 * Use Rive default view model and default instance:
 * ```kotlin
 * view.dataBindMode = "auto"
 * // Uses the default view model and its default instance
 * ```
 *
 * Control how Rive is scaled and aligned with case-insensitive names (ScaleDown, FitWidth, FitHeight, Contain, Cover, Fill, None, Layout) and for alignment (TopLeft, TopCenter, TopRight, CenterLeft, Center, CenterRight, BottomLeft, BottomCenter, BottomRight):
 * ```kotlin
 * view.fit = "contain"
 * view.alignment = "center"
 * ```
 *
 * Listen for a specific property and read values in callback:
 * ```kotlin
 * //type can be: Number, String, Bool, Enum, Color
 * view.properties = mapOf("path/inside/VM" to "type")
 * view.onPropertyChange = { path, value -> /* handle */ }
 * ```
 *
 * Fire a trigger by its property path:
 * ```kotlin
 * view.fireTrigger(path = "path/inside/VM")
 * ```
 *
 * Push partial or full updates from a Map (nested objects become path segments):
 * ```kotlin
 * view.updateData(
 *     mapOf("/path/inside/VM" to mapOf(
 *         "header" to "Title",
 *         "userImage" to 5,
 *         "isVisible" to true
 *     ))
 * )
 * ```
 *
 * Get notified when the Rive view is initialized:
 * ```kotlin
 * view.onBuilt = { /* Rive is ready */ }
 * ```
 */
class KTRiveView {
    
    companion object {
        private const val TAG = "KTRiveView"
    }

    // MARK: - Configuration fields
    
    /**
     * Optional specific artboard name inside the Rive file to render.
     * If `null` or empty, the default artboard is used.
     */
    var artBoardName: String? by mutableStateOf(null)
    
    /**
     * Optional specific state machine name inside the chosen artboard.
     * If `null` or empty, the default state machine is used.
     */
    var stateMachineName: String? by mutableStateOf(null)
    
    /**
     * Raw `.riv` file bytes used to load the animation.
     * Provide bytes loaded from your assets or any other source.
     */
    var source: ByteArray? by mutableStateOf(null)

    /**
     * Properties to subscribe to by path & type.
     * Map key is the string path; value is one of:
     * Trigger, Number, String, Bool, Enum, Color
     */
    var properties: Map<String, String> by mutableStateOf(emptyMap())

    /**
     * Callback invoked when a subscribed property emits a new value.
     * First argument is the path; second is the emitted value.
     */
    var onPropertyChange: ((path: String, value: Any?) -> Unit)? = null

    /**
     * Data binding mode controlling whether and how view model instances are created.
     *
     * Valid values:
     * - `"auto"` (default): Automatically uses the Rive file's default view model and instance.
     * - `"manual"`: Manually select view model and instance using `viewModelName` and `instanceName`.
     * - `"none"`: Disables data binding entirely.
     */
    var dataBindMode: String by mutableStateOf("auto")

    /**
     * Optional name of the view model to use when `dataBindMode` is `"manual"`.
     * If not specified, uses the Rive file's default view model.
     */
    var viewModelName: String? by mutableStateOf(null)

    /**
     * Optional name of the instance to use when `dataBindMode` is `"manual"`.
     * If not specified, uses the view model's default instance.
     */
    var instanceName: String? by mutableStateOf(null)

    /**
     * Artboard alignment inside the Rive view; one of:
     * TopLeft, TopCenter, TopRight, CenterLeft, Center, CenterRight, BottomLeft, BottomCenter, BottomRight.
     */
    var alignment: String by mutableStateOf("center")

    /**
     * Content fit for the artboard; one of:
     * ScaleDown, FitWidth, FitHeight, Contain, Cover, Fill, None, Layout.
     */
    var fit: String by mutableStateOf("contain")

    // MARK: - Lifecycle & callbacks
    
    /**
     * Called once the view can accept data; apply initial updates here.
     */
    var onBuilt: (() -> Unit)? = null

    /**
     * Accessor to the live Rive data instance. Prefer using `updateData`.
     */
    fun getRiveInstance(): ViewModelInstance? {
        // Returns null before the first instance is ready, after disposal, and always in "none"
        // mode.
        return riveInstance
    }

    /**
     * Creates and configures the Jetpack Compose view.
     * - Loads Rive from `source`, applies `artboard`, and selects `stateMachine`.
     * - Establishes manual data binding when requested with explicit VM/instance.
     * - Applies scaling via `fit` and `alignment`, invokes `onBuilt`, and subscribes properties.
     * @param view The compose view whose content is set and which is returned
     */
    fun generateComposeView(view: ComposeView): ComposeView {
        // Configuration properties are Compose state read inside this content, so changing them
        // recomposes it; onBuilt and onPropertyChange are plain fields read only when they are
        // invoked.
        view.setContent {
            // Try to initialize Rive worker (with error handling)
            val riveWorkerErrorState = remember { mutableStateOf<Throwable?>(null) }
            // Worker errors are reported through the state holder rather than thrown.
            val riveWorker = rememberRiveWorkerOrNull(riveWorkerErrorState)
            
            // Handle initialization failure gracefully
            riveWorkerErrorState.value?.let { throwable ->
                Log.e(TAG, "Rive worker initialization failed", throwable)
                // Returning here composes nothing, so the view stays empty for as long as the
                // worker error is set.
                return@setContent
            }
            
            // If Rive worker is null (initialization failed or timed out), return early
            if (riveWorker == null) {
                Log.w(TAG, "Rive worker not available, skipping content generation")
                return@setContent
            }
            
            // If no source data provided, skip loading
            val sourceBytes = source
            if (sourceBytes == null) {
                Log.w(TAG, "No source bytes provided, cannot load Rive file")
                return@setContent
            }
            
            // A ByteArray key compares by identity, not content, so assigning a new array (even
            // with equal bytes) rebuilds the file, artboard, state machine and instance below,
            // while changing the same array in place does not.
            key(sourceBytes) {
                // Create Rive File from bytes
                val file = rememberRiveFile(RiveFileSource.Bytes(sourceBytes), riveWorker)
                
                // Handle loading and errors
                when (file) {
                    is app.rive.Result.Error -> {
                        Log.e(TAG, "Failed to load Rive file", file.throwable)
                        return@setContent
                    }
                    is app.rive.Result.Loading -> {
                        Log.d(TAG, "Loading Rive file...")
                        // Nothing is drawn while loading; the file result changing to Success
                        // recomposes this content.
                        return@setContent
                    }
                    is app.rive.Result.Success -> {
                        Log.d(TAG, "Rive file loaded successfully")
                        val riveFile = file.value
                        
                        // Get Artboard
                        val artboard = artBoardName?.takeIf { it.isNotEmpty() }?.let { name ->
                            Log.d(TAG, "Using specified artboard: $name")
                            rememberArtboard(riveFile, name)
                        } ?: run {
                            Log.d(TAG, "Using default artboard")
                            rememberArtboard(riveFile)
                        }
                        
                        // Get StateMachine
                        val stateMachine = stateMachineName?.takeIf { it.isNotEmpty() }?.let { name ->
                            Log.d(TAG, "Using specified state machine: $name")
                            rememberStateMachine(artboard, name)
                        } ?: run {
                            Log.d(TAG, "Using default state machine")
                            rememberStateMachine(artboard)
                        }
                        
                        // Create ViewModelInstance based on dataBindMode
                        val viewModelInstance: ViewModelInstance? = when (dataBindMode.lowercase()) {
                            "manual" -> {
                                Log.d(TAG, "Creating manual view model instance")
                                
                                // Create the ViewModel (named or default)
                                val vm = when {
                                    // viewModelName is a mutable delegated property and cannot be
                                    // smart-cast, hence the repeated non-null assertions.
                                    viewModelName != null && viewModelName!!.isNotEmpty() -> {
                                        Log.d(TAG, "Using named view model: $viewModelName")
                                        ViewModelSource.Named(viewModelName!!)
                                    }
                                    else -> {
                                        Log.d(TAG, "Using default view model for artboard")
                                        ViewModelSource.DefaultForArtboard(artboard)
                                    }
                                }
                                
                                // Get instance from VM (named or default)
                                val instanceSource: ViewModelInstanceSource = when {
                                    instanceName != null && instanceName!!.isNotEmpty() -> {
                                        Log.d(TAG, "Using named instance: $instanceName")
                                        // If namedInstance yields null, the view model's default
                                        // instance is used instead.
                                        vm.namedInstance(instanceName!!) ?: run {
                                            Log.d(TAG, "Using default instance")
                                            vm.defaultInstance()
                                        }
                                    }
                                    else -> {
                                        Log.d(TAG, "Using default instance")
                                        vm.defaultInstance()
                                    }
                                }
                                
                                rememberViewModelInstance(riveFile, instanceSource)
                            }
                            "none" -> {
                                Log.d(TAG, "Data binding disabled (mode: none)")
                                null
                            }
                            else -> {
                                Log.d(TAG, "Using auto data binding mode")
                                rememberViewModelInstance(
                                    riveFile,
                                    ViewModelSource.DefaultForArtboard(artboard).defaultInstance()
                                )
                            }
                        }
                        
                        // Track the Rive instance when it changes
                        DisposableEffect(riveFile, viewModelInstance) {
                            // Runs again whenever the file or the instance changes; onDispose from
                            // the previous run clears the field first.
                            onRiveInstanceReady(viewModelInstance)
                            onDispose {
                                // Clearing the field makes updateData queue again while a new file
                                // or instance is built; appliedData is kept so it can be replayed
                                // onto the next instance.
                                riveInstance = null
                            }
                        }
                        
                        // Render Rive
                        Rive(
                            riveFile = riveFile,
                            artboard = artboard,
                            stateMachine = stateMachine,
                            viewModelInstance = viewModelInstance,
                            fit = mapFit(fit, alignment)
                        )
                        
                        // Subscribe to property flows if VM instance is available
                        if (viewModelInstance != null) {
                            // The keys are compared with equals, so assigning an equal properties
                            // map keeps the collectors, while a changed map or new instance
                            // cancels and restarts all of them.
                            LaunchedEffect(viewModelInstance, properties) {
                                properties.map { (path, type) ->
                                    launch {
                                        try {
                                            collectPropertyFlow(
                                                viewModelInstance = viewModelInstance,
                                                path = path,
                                                type = type
                                            )
                                        } catch (e: Exception) {
                                            Log.e(TAG, "Failed to collect property flow for '$path' ($type)", e)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return view
    }

    /**
     * Applies data updates to the current Rive view model instance.
     * - If instance is not ready, stores updates; they will be applied on readiness.
     * - Otherwise diffs against previously applied data and writes only changed paths.
     * - Accepts Boolean, Number, and String only; other types are ignored.
     * @param updates Nested map of values; nested keys become path segments
     */
    fun updateData(updates: Map<String, Any?>) {
        try {
            // An empty map leaves both the queue and appliedData untouched.
            if (updates.isEmpty()) {
                Log.v(TAG, "No data updates provided, skipping")
                return
            }
            
            Log.d(TAG, "Updating data with ${updates.size} changes")
            
            if (riveInstance != null) {
                // The diff must run against the old appliedData before the merge; if a write
                // throws, the catch below skips the merge, and paths already written are simply
                // written again next time.
                applyDataDiff(old = appliedData, new = updates)
                appliedData = deepMergeData(appliedData, updates)
            } else {
                Log.d(TAG, "Rive instance not ready, queuing data updates")
                // Queued updates are deep-merged, so a later value for the same leaf replaces an
                // earlier one before anything is written.
                pendingData = deepMergeData(pendingData, updates)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update data", e)
        }
    }

    /**
     * Triggers a Rive trigger property by path.
     * @param path Path to a trigger property defined within the VM
     */
    fun fireTrigger(path: String) {
        // Copied to a local so that a concurrent reset of the field cannot affect the null check.
        val instance = riveInstance
        if (instance == null) {
            Log.w(TAG, "Cannot fire trigger at path '$path': Rive instance not available")
            return
        }
        try {
            Log.v(TAG, "Firing trigger at path '$path'")
            instance.fireTrigger(path)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fire trigger at path '$path'", e)
            // Unlike updateData, errors here are logged and then passed on to the caller.
            throw e
        }
    }

    /**
     * Backing store of the Rive view-model instance created by the composed view.
     */
    private var riveInstance: ViewModelInstance? = null

    /**
     * Last values successfully applied to Rive. Used for diffing subsequent updates.
     */
    private var appliedData: Map<String, Any?> = emptyMap()
    
    /**
     * Queued data updates waiting for `riveInstance` to become available.
     */
    private var pendingData: Map<String, Any?> = emptyMap()

    // MARK: - Mapping helpers
    
    /**
     * Maps a configuration string to `Fit` plus `Alignment` for Compose.
     */
    private fun mapFit(fit: String, alignment: String): Fit {
        Log.v(TAG, "Mapping fit mode '$fit' with alignment '$alignment'")
        
        return try {
            val mappedAlignment = mapAlignment(alignment)
            
            // Matching ignores case and surrounding spaces, so " FitWidth " maps to FitWidth; Fill
            // and Layout do not take the alignment.
            when (fit.lowercase().trim()) {
                "scaledown" -> Fit.ScaleDown(mappedAlignment)
                "fitwidth" -> Fit.FitWidth(mappedAlignment)
                "fitheight" -> Fit.FitHeight(mappedAlignment)
                "contain" -> Fit.Contain(mappedAlignment)
                "cover" -> Fit.Cover(mappedAlignment)
                "fill" -> Fit.Fill
                "none" -> Fit.None(mappedAlignment)
                "layout" -> Fit.Layout()
                else -> {
                    Log.w(TAG, "Unknown fit mode '$fit', defaulting to 'contain'")
                    Fit.Contain(mappedAlignment)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error mapping fit configuration, using default", e)
            // The fallback uses Contain with its default alignment, not the configured one.
            Fit.Contain()
        }
    }
    
    /**
     * Maps a configuration string to Rive `Alignment`.
     */
    private fun mapAlignment(alignment: String): Alignment {
        return try {
            // Unknown names fall back to Center, so a spelling like "top_left" renders centered.
            when (alignment.lowercase().trim()) {
                "topleft" -> Alignment.TopLeft
                "topcenter" -> Alignment.TopCenter
                "topright" -> Alignment.TopRight
                "centerleft" -> Alignment.CenterLeft
                "center" -> Alignment.Center
                "centerright" -> Alignment.CenterRight
                "bottomleft" -> Alignment.BottomLeft
                "bottomcenter" -> Alignment.BottomCenter
                "bottomright" -> Alignment.BottomRight
                else -> {
                    Log.w(TAG, "Unknown alignment '$alignment', defaulting to 'center'")
                    Alignment.Center
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error mapping alignment configuration, using default", e)
            Alignment.Center
        }
    }

    /**
     * Stores the instance and applies queued data once Rive is ready. Calls `onBuilt`.
     */
    private fun onRiveInstanceReady(viewModelInstance: ViewModelInstance?) {
        // With dataBindMode "none" both values are null, so this returns at once and neither
        // pending data nor onBuilt is processed.
        if (viewModelInstance === riveInstance) return
        
        riveInstance = viewModelInstance

        // Apply pending data (if any) and then build
        val mergedPending = deepMergeData(appliedData, pendingData)
        if (mergedPending.isNotEmpty() && viewModelInstance != null) {
            Log.d(TAG, "Applying ${pendingData.size} pending data updates")
            try {
                // As in updateData, a failed write is logged and appliedData is left as it was,
                // so it never escapes into composition.
                applyDataFull(data = mergedPending)
                appliedData = mergedPending
            } catch (e: Exception) {
                Log.e(TAG, "Failed to apply pending data", e)
            }
            pendingData = emptyMap()
        }

        // Call onBuilt callback
        try {
            // Runs after queued data has been applied and riveInstance is set, so updateData
            // called from onBuilt writes directly instead of queuing.
            onBuilt?.invoke()
            Log.d(TAG, "Rive animation build completed")
        } catch (e: Exception) {
            Log.e(TAG, "Error in onBuilt callback", e)
        }
    }

    // MARK: - Instance helpers
    
    /**
     * Computes a diff between two nested maps and applies only changed leaf paths.
     * Path segments are joined with `/`.
     */
    private fun applyDataDiff(
        old: Map<String, Any?>,
        new: Map<String, Any?>,
        pathPrefix: String = ""
    ) {
        for ((key, newValue) in new) {
            // Segments join with "/", e.g. key "/path/inside/VM" holding "header" yields the path
            // "/path/inside/VM/header".
            val currentPath = if (pathPrefix.isEmpty()) key else "$pathPrefix/$key"

            when (newValue) {
                is Map<*, *> -> {
                    // Recursively process nested maps
                    @Suppress("UNCHECKED_CAST")
                    val newMap = newValue as Map<String, Any?>
                    @Suppress("UNCHECKED_CAST")
                    val oldMap = old[key] as? Map<String, Any?> ?: emptyMap()
                    applyDataDiff(old = oldMap, new = newMap, pathPrefix = currentPath)
                }
                else -> {
                    val oldVal = old[key]
                    // Leaves compare with equals, so Int 5 against Double 5.0 counts as a change
                    // and is written again. Keys present only in old are never cleared.
                    if (oldVal != newValue) {
                        Log.v(TAG, "Updating property at path '$currentPath': $oldVal -> $newValue")
                        writeValueToRive(newValue, currentPath)
                    }
                }
            }
        }
    }

    /**
     * Applies all entries in the provided data map to Rive.
     * @param pathPrefix Prefix for nested paths
     */
    private fun applyDataFull(data: Map<String, Any?>, pathPrefix: String = "") {
        Log.v(TAG, "Applying full data set with ${data.size} properties")
        for ((key, value) in data) {
            val currentPath = if (pathPrefix.isEmpty()) key else "$pathPrefix/$key"

            when (value) {
                is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    val nestedMap = value as Map<String, Any?>
                    applyDataFull(data = nestedMap, pathPrefix = currentPath)
                }
                else -> {
                    writeValueToRive(value, currentPath)
                }
            }
        }
    }

    /**
     * Writes a single value to Rive at a specific path.
     */
    private fun writeValueToRive(value: Any?, path: String) {
        val instance = riveInstance
        if (instance == null) {
            Log.w(TAG, "Cannot write value to path '$path': Rive instance not available")
            return
        }
        
        try {
            when (value) {
                is Boolean -> {
                    Log.v(TAG, "Writing boolean value to '$path': $value")
                    instance.setBoolean(path, value)
                }
                is Number -> {
                    Log.v(TAG, "Writing number value to '$path': $value")
                    // Rive numbers are Float, so Long and Double lose precision, e.g. 16777217 is
                    // written as 16777216.0.
                    instance.setNumber(path, value.toFloat())
                }
                is String -> {
                    Log.v(TAG, "Writing string value to '$path': $value")
                    instance.setString(path, value)
                }
                else -> {
                    // Ignore other types
                    Log.w(TAG, "Unsupported value type for path '$path': ${value?.javaClass?.simpleName}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to write value '$value' to Rive at path '$path'", e)
            // Rethrowing stops the rest of the apply pass at the first failed path.
            throw e
        }
    }

    /**
     * Returns a new map representing a deep merge of `a` and `b`.
     * When keys collide and both values are maps, they are recursively merged; otherwise `b` wins.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deepMergeData(a: Map<String, Any?>, b: Map<String, Any?>): Map<String, Any?> {
        // Copies only the top level; nested maps from a that b does not touch are shared, not
        // copied.
        val merged = a.toMutableMap()
        for ((key, bval) in b) {
            val aval = merged[key]
            if (aval is Map<*, *> && bval is Map<*, *>) {
                merged[key] = deepMergeData(
                    a = aval as Map<String, Any?>,
                    b = bval as Map<String, Any?>
                )
            } else {
                // The value from b replaces a's value outright, e.g. a = {"x": {"y": 1}}, b =
                // {"x": 2} gives {"x": 2}; a null in b also overwrites.
                merged[key] = bval
            }
        }
        return merged
    }

    // MARK: - Property flow handling
    
    /**
     * Subscribes to a property flow by type and invokes `onPropertyChange` when values emit.
     */
    private suspend fun collectPropertyFlow(
        viewModelInstance: ViewModelInstance,
        path: String,
        type: String
    ) {
        // Both "bool" and "boolean" are accepted; an unknown type returns without collecting, so
        // that path never reports changes.
        val flow = when (type.lowercase().trim()) {
            "number" -> viewModelInstance.getNumberFlow(path)
            "string" -> viewModelInstance.getStringFlow(path)
            "bool", "boolean" -> viewModelInstance.getBooleanFlow(path)
            "enum" -> viewModelInstance.getEnumFlow(path)
            "color" -> viewModelInstance.getColorFlow(path)
            "trigger" -> viewModelInstance.getTriggerFlow(path)
            else -> {
                Log.w(TAG, "Unknown property type '$type' for path '$path', skipping")
                return
            }
        }
        // collect suspends until the surrounding LaunchedEffect is cancelled.
        flow.collect { value ->
            Log.v(TAG, "Property '$path' ($type) changed: $value")
            try {
                // Callback errors are logged per value so a failing handler does not end the
                // subscription.
                onPropertyChange?.invoke(path, value)
            } catch (e: Exception) {
                Log.e(TAG, "Error in onPropertyChange callback for '$path'", e)
            }
        }
    }
}
