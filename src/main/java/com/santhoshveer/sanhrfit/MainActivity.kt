package com.santhoshveer.sanhrfit

import android.app.Activity
import android.os.Bundle
import android.view.Choreographer
import android.widget.FrameLayout
import app.sync.Alignments
import app.sync.Recomposer
import app.sync.ColumnPolicies
import app.sync.Composition
import app.sync.EmptyModifier
import app.sync.FrameClock
import app.sync.Layouts
import app.sync.ListScope
import app.sync.Lists
import app.sync.Locals
import app.sync.MutableValueHolder
import app.sync.NodeUpdater
import app.sync.Paddings
import app.sync.RowLayoutScope
import app.sync.RowPolicies
import app.sync.LayoutModifiers
import app.sync.TextViews
import app.sync.ThemeColors
import app.sync.ThemeLocals
import app.sync.UiComposer
import app.sync.UiNodeOps
import app.sync.VitalsDatabase
import app.sync.ComposeUtils
import app.sync.TextWeight
import app.sync.TextAlignment
import app.sync.WeightSpec
import app.sync.ComposableBlock
import app.sync.DayRanges
import app.sync.HeartRateStats
import app.sync.LabSection
import app.sync.SettingsLambda
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Job
import android.view.WindowInsets
import androidx.lifecycle.Lifecycle
import app.sync.InsetsAnimationRelay
import app.sync.LifecycleDispatchUtil
import app.sync.ObserverEntry
import app.sync.RegistryOwner
import app.sync.StateRegistry
import app.sync.WindowInsetsHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.sync.CardSection
import app.sync.IntState
import app.sync.HealthRecordsContent
import app.sync.HeartRateSummary
import app.sync.RecordsPage
import app.sync.SleepWindow
import app.sync.TimeFormat
import app.sync.Write
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.Intent
import app.sync.HealthClient
import app.sync.HeartRateBackupImporter
import app.sync.HeartRateSyncer
import app.sync.RecordReader
import app.sync.StateUpdateJob
import app.sync.SyncCoroutine
import app.sync.SyncHolder
import app.sync.SyncUtils
import app.sync.VitalsStatsLoader
import app.sync.ValueCallback
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex

/**
 * The app's only activity: opens the database, holds the screens' states and shows the root
 * composition (the home, lab and settings screens behind a bottom row of three tabs). State
 * changes recompose through SyncJob's loop, run on this thread's Choreographer.
 */
class MainActivity : Activity(), RegistryOwner {
    lateinit var store: VitalsDatabase
    @JvmField val recomposer = Recomposer()
    lateinit var composition: Composition
    var loop: Job? = null
    /** This activity's lifecycle, told of each event through LifecycleDispatchUtil's report callbacks. */
    @JvmField val lifecycleRegistry = StateRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override fun registry(): StateRegistry = lifecycleRegistry
    /** Work tied to this activity: cancelled when it is destroyed. */
    @JvmField val lifecycleScope = ObserverEntry(lifecycleRegistry, SupervisorJob() + Dispatchers.Main.immediate)
    /** Hands the root view's insets on (system bars become its padding) and keeps the last. */
    lateinit var insetsHandler: WindowInsetsHandler

    // ---- states (screens read these; a write recomposes) ----
    /** The shown tab: "Home", "Lab" or "Settings". */
    @JvmField val tab = MutableValueHolder("Home")
    /** The appearance key ("system", "light", "dark", "amoled", "wallpaper"). */
    @JvmField val themeKey = MutableValueHolder("system")
    // ---- home states ----
    /** The shown page of heart-rate rows (Write kind 1) with the count of all of them. */
    @JvmField val records = MutableValueHolder(RecordsPage(0, emptyList<Any>()))
    /** The index of the page to show; a change loads that page. */
    @JvmField val recordsPage = IntState(0)
    /** True while a page loads. */
    @JvmField val recordsLoading = MutableValueHolder(false)
    /** Heart-rate rows stored, as StateUpdateJob last counted them (checkHealthConnect). */
    @JvmField val storedCount = IntState(0)
    /** The selected sleep window's summary (Write kind 2): null until the first load. */
    @JvmField val summary = MutableValueHolder(null)
    /** The 30-minute buckets of that summary, drawn by the 48-hour chart. */
    @JvmField val buckets = MutableValueHolder(emptyList<Any>())
    /** How many nights back the selected sleep window lies (0 to 6); a change loads its summary. */
    @JvmField val windowChoice = MutableValueHolder(0)
    /** True while a Health Connect sync runs. */
    @JvmField val syncing = MutableValueHolder(false)
    /** The last job's message (sync, import, export, delete), shown under the records heading. */
    @JvmField val status = MutableValueHolder("")
    private var shownPage = -1
    private var shownWindow: SleepWindow? = null
    // ---- lab states ----
    /** The lab statistics (VitalsStatsLoader mode 0's HeartRateStats); no readings until the first load. */
    @JvmField val labStats = MutableValueHolder(DayRanges.today().let { HeartRateStats(0, 0, 0, null, null, null, null, null, null, null, it.rangeLabel, it.previousLabel, it.currentLabel) })
    /** True while VitalsStatsLoader mode 0 runs. */
    @JvmField val labLoading = MutableValueHolder(false)
    /** True when the last VitalsStatsLoader mode 0 run failed (its labStats stay as they were). */
    @JvmField val labError = MutableValueHolder(false)
    // ---- data states ----
    /** Held while a Health Connect sync runs (SyncCoroutine kind 3 refuses a second one). */
    @JvmField val syncMutex = Mutex()
    /** The Health Connect client (the client replacement on the service stand-in). */
    lateinit var healthClient: HealthClient
    /** Whether Health Connect has granted the heart-rate permission, as StateUpdateJob last found. */
    @JvmField val permissionGranted = MutableValueHolder(false)
    /** True while StateUpdateJob checks the count and the permission. */
    @JvmField val checking = MutableValueHolder(false)
    /** The status callback of the import and export: its text goes to status. */
    private val report = ValueCallback { text -> status.value = text }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifecycleDispatchUtil.registerLifecycleReport(this)
        lifecycleScope.register()
        store = VitalsDatabase(applicationContext, "vitals.db", null, 1)
        VitalsDatabase.instance = store
        themeKey.value = getSharedPreferences(PREFS, MODE_PRIVATE).getString(THEME_KEY, "system")
        val host = FrameLayout(this)
        setContentView(host)
        insetsHandler = WindowInsetsHandler(host) { v, insets ->
            val bars = insets.toWindowInsets().getInsets(WindowInsets.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        host.setOnApplyWindowInsetsListener(insetsHandler)
        host.setWindowInsetsAnimationCallback(InsetsAnimationRelay(insetsHandler))
        composition = Composition(recomposer, host) { composer, _ -> content(composer as UiComposer) }
        composition.composeNow()
        loop = recomposer.start(FrameClock(Choreographer.getInstance()))
        // ---- start-up work ----
        healthClient = HealthClient.getOrCreate(this)
        checkHealthConnect()
        loadStats()
    }

    override fun onDestroy() {
        loop?.cancel()
        recomposer.release(composition)
        super.onDestroy()
    }

    /** The root composition: the theme local around the shown screen and the tab row. */
    fun content(composer: UiComposer) {
        val colors = ThemeColors.forKey(themeKey.value as String, this)
        Locals.provide(composer, ThemeLocals.current, colors) { c, _ ->
            screen(c as UiComposer, colors)
        }
    }

    private fun screen(c: UiComposer, colors: ThemeColors) {
        c.startNode()
        c.createNode(UiNodeOps.constructor)
        NodeUpdater.set(ColumnPolicies.of(Layouts.columnArrangement, Alignments.start, c, 0), UiNodeOps.setMeasurePolicy, c)
        NodeUpdater.set(LayoutModifiers.FILL_SIZE.then(app.sync.BackgroundSpec(colors.background, null, null)), UiNodeOps.setModifier, c)
        val body = LayoutModifiers.FILL_WIDTH.then(WeightSpec(1f, true))
        when (tab.value as String) {
            "Lab" -> Lists.lazyColumn(body, { scope -> labList(scope as ListScope) }, c)
            "Settings" -> Lists.lazyColumn(body, { scope -> settingsList(scope as ListScope) }, c)
            else -> Lists.lazyColumn(body, { scope -> homeList(scope as ListScope) }, c)
        }
        tabRow(c, colors)
        c.endGroup(true)
    }

    /** Home screen items (HealthRecordsContent). */
    fun homeList(scope: ListScope) {
        val colors = ThemeColors.forKey(themeKey.value as String, this)
        val window = sleepWindow(windowChoice.value as Int)
        // A new page index or window loads its data once this pass is done (the loads post to the main thread).
        if (recordsPage.value != shownPage) {
            shownPage = recordsPage.value
            loadRecords()
        }
        if (window != shownWindow) {
            shownWindow = window
            loadSummary(window)
        }
        val pageCount = ((records.value as RecordsPage).totalCount + PAGE_SIZE - 1) / PAGE_SIZE
        val wide = resources.configuration.screenWidthDp >= 320
        val timeFormatter = DateTimeFormatter.ofPattern("dd MMM, HH:mm", Locale.US).withZone(ZoneId.systemDefault())
        // In order: the window, Health Connect available (the client replacement always is, so the sync button is held
        // back only while a sync runs), syncing, the sleep and wake rows, sync, import, export, the window choice, the
        // stored count, the summary, the page, the chart's buckets, the status line, the palette, loading, table form.
        HealthRecordsContent(window, true, syncing.value as Boolean, CardSection(window, 2.toByte()),
            { startSync() }, { importBackup() }, { exportBackup() }, windowChoice, storedCount, summary, records,
            buckets, { status.value as String }, colors, recordsLoading, wide, timeFormatter, pageCount, recordsPage).invoke(scope)
    }

    /** The sleep window nightsBack nights ago: SLEEP_START on the evening before to WAKE_TIME on that morning, device zone. */
    fun sleepWindow(nightsBack: Int): SleepWindow {
        val zone = ZoneId.systemDefault()
        val morning = LocalDate.now(zone).minusDays(nightsBack.toLong())
        val start = morning.minusDays(1).atTime(SLEEP_START / 60, SLEEP_START % 60).atZone(zone).toInstant().toEpochMilli()
        val end = morning.atTime(WAKE_TIME / 60, WAKE_TIME % 60).atZone(zone).toInstant().toEpochMilli()
        return SleepWindow(SLEEP_START, WAKE_TIME, start, end, TimeFormat.format(SLEEP_START) + "\u2013" + TimeFormat.format(WAKE_TIME),
            DateTimeFormatter.ofPattern("EEE d MMM", Locale.US).format(morning), ((end - start) / 60000L).toInt())
    }

    /** Loads the page that recordsPage names (Write kind 1) into records. */
    fun loadRecords() {
        lifecycleScope.launch(Dispatchers.Main) {
            recordsLoading.value = true
            try {
                val page = withContext(Dispatchers.IO, Write(store, recordsPage, null, 1.toByte()) as suspend CoroutineScope.() -> Any?) as RecordsPage
                records.value = page
            } finally {
                recordsLoading.value = false
            }
        }
    }

    /** Loads the resting rate and the 48-hour buckets (Write kind 2) for window into summary and buckets. */
    fun loadSummary(window: SleepWindow) {
        lifecycleScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO, Write(store, window, null, 2.toByte()) as suspend CoroutineScope.() -> Any?) as HeartRateSummary
            summary.value = result
            buckets.value = result.buckets
        }
    }

    /** Reloads what the home screen shows after the stored rows changed (sync, import, delete). */
    fun refreshHome() {
        loadRecords()
        loadSummary(sleepWindow(windowChoice.value as Int))
    }

    /** Lab screen items (LabSection). */
    fun labList(scope: ListScope) {
        val colors = ThemeColors.forKey(themeKey.value as String, this)
        val stats = labStats.value as HeartRateStats
        // Narrow screens stack the lowest and highest tiles; times are shown in the device's zone.
        val narrow = resources.configuration.screenWidthDp < 360
        val timeFormatter = DateTimeFormatter.ofPattern("dd MMM, HH:mm", Locale.US).withZone(DayRanges.ZONE)
        LabSection(colors, labStats, labLoading, labError, stats.average, colors.dark, narrow, timeFormatter,
            "Not available", "Stress needs heart-rate variability samples, which are not synced.").invoke(scope)
    }

    /** Settings cards: the appearance card (SettingsLambda) and the data card. */
    fun settingsList(scope: ListScope) {
        val colors = ThemeColors.forKey(themeKey.value as String, this)
        val appearance = SettingsLambda(colors, { key: Any? -> selectTheme(key as String) }, themeKey.value as String, 0.toByte())
        ListScope.item(scope, "settings_appearance", ComposableBlock(-1689326411, true, appearance))
        dataSettings(scope, colors)
    }

    /** The data card of the settings: "Delete all data" (deleteAll) and the last job's status. */
    fun dataSettings(scope: ListScope, colors: ThemeColors) {
        ListScope.item(scope, "settings_data", ComposableBlock(1532207941, true, { _: Any?, composer: Any?, _: Any? ->
            val c = composer as UiComposer
            val delete = Paddings.padding(ComposeUtils.clickable(EmptyModifier.INSTANCE, true, null, { deleteAll() }, 0), 16f, 14f)
            TextViews.text("Delete all data", delete, colors.accent, 0L, TextWeight.forValue, 0L, null, 0L, 0, false, 1, 0, null, c, 0, 0, 0)
            val text = status.value as String
            if (text.isNotEmpty()) {
                TextViews.text(text, Paddings.padding(EmptyModifier.INSTANCE, 16f, 4f), colors.mutedTextColor, 0L, TextWeight.normal, 0L, null, 0L, 0, true, 3, 0, null, c, 0, 0, 0)
            }
            Unit
        }))
    }

    private fun tabRow(c: UiComposer, colors: ThemeColors) {
        c.startNode()
        c.createNode(UiNodeOps.constructor)
        NodeUpdater.set(RowPolicies.of(Layouts.rowArrangement, Alignments.centerVertically, c, 0), UiNodeOps.setMeasurePolicy, c)
        NodeUpdater.set(LayoutModifiers.FILL_WIDTH.then(app.sync.BackgroundSpec(colors.surface, null, null)), UiNodeOps.setModifier, c)
        for (name in TABS) {
            val selected = tab.value == name
            val modifier = ComposeUtils.clickable(RowLayoutScope.weight(RowLayoutScope.INSTANCE, EmptyModifier.INSTANCE, 1f), true, null, { tab.value = name }, 0)
            TextViews.text(
                name, Paddings.padding(modifier, 0f, 14f), if (selected) colors.accent else colors.mutedTextColor, 0L,
                if (selected) TextWeight.forValue else TextWeight.normal, 0L, TextAlignment(3), 0L, 0, false, 1, 0, null, c, 0, 0, 0
            )
        }
        c.endGroup(true)
    }

    /** Applies the appearance key (every screen reads ThemeColors.forKey of it) and keeps it for the next start. */
    fun selectTheme(key: String) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(THEME_KEY, key).apply()
        themeKey.value = key
    }

    /** Reads the heart-rate samples of [start, end) from Health Connect into the store (HeartRateSyncer); (new, total). */
    suspend fun syncHeartRate(client: RecordReader, start: Long, end: Long): Pair<Int, Int> =
        withContext(Dispatchers.IO) { HeartRateSyncer(start, end, client, this@MainActivity).sync() }

    /** The sync control: SyncCoroutine kind 3 reports through status, then the screens reload. */
    fun startSync(): Job = lifecycleScope.launch(Dispatchers.Main) {
        syncing.value = true
        try {
            SyncCoroutine(this@MainActivity, { text: String -> status.value = text }, healthClient)(this)
        } finally {
            syncing.value = false
        }
        refreshData()
    }

    /** Counts the stored rows into storedCount and checks the heart-rate permission (StateUpdateJob). */
    fun checkHealthConnect(): Job = lifecycleScope.launch(Dispatchers.Main,
        block = StateUpdateJob(checking, store, true, applicationContext, storedCount, permissionGranted, null)
            as suspend CoroutineScope.() -> Unit)

    /** Asks the system for a JSON backup; onActivityResult restores it. */
    fun importBackup() {
        startActivityForResult(
            Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/json"),
            REQUEST_IMPORT
        )
    }

    /** Asks the system for a document to create; onActivityResult writes the heart-rate rows into it. */
    fun exportBackup() {
        startActivityForResult(
            Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/json")
                .putExtra(Intent.EXTRA_TITLE, "heart-rate-backup.json"),
            REQUEST_EXPORT
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) return
        when (requestCode) {
            REQUEST_IMPORT -> lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) { HeartRateBackupImporter(this@MainActivity, uri, report).invoke(this) }
                refreshData()
            }
            REQUEST_EXPORT -> lifecycleScope.launch(Dispatchers.IO) {
                val text = try {
                    contentResolver.openOutputStream(uri)!!.bufferedWriter().use { store.exportHeartRates(it) }
                    "Exported " + SyncUtils.formatCount(store.countHeartRates()) + " samples."
                } catch (e: Exception) {
                    "Export failed: " + (e.localizedMessage ?: "unknown error")
                }
                withContext(Dispatchers.Main, Write(report, text, null, 4.toByte()) as suspend CoroutineScope.() -> Any?)
            }
        }
    }

    /** Deletes every stored reading (VitalsStatsLoader mode 1), then the screens reload. */
    fun deleteAll(): Job = lifecycleScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.IO, VitalsStatsLoader(store, null, 1.toByte()) as suspend CoroutineScope.() -> Any?)
        status.value = "Deleted all heart-rate data."
        recordsPage.update(0)
        refreshData()
    }

    /** Loads the lab statistics (VitalsStatsLoader mode 0) into labStats; a failure sets labError. */
    private val statsLoad: suspend (CoroutineScope) -> Unit = {
        labLoading.value = true
        try {
            labStats.value = withContext(Dispatchers.IO, VitalsStatsLoader(store, null, 0.toByte()) as suspend CoroutineScope.() -> Any?)
            labError.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            labError.value = true
        } finally {
            labLoading.value = false
        }
    }

    /** Runs statsLoad so that a new load cancels the one still running (Write kind 0). */
    @Suppress("UNCHECKED_CAST")
    private val statsLoads = SyncHolder(statsLoad as Function2<Any?, Any?, Any?>)

    /** Starts a statistics load; true when it became the current one. */
    fun loadStats(): Boolean = statsLoads.restart(lifecycleScope)

    /** Reloads everything that shows stored rows after they changed (sync, import, delete). */
    fun refreshData() {
        refreshHome()
        loadStats()
        checkHealthConnect()
    }

    companion object {
        /** startActivityForResult request codes of the import and the export. */
        const val REQUEST_IMPORT = 41
        const val REQUEST_EXPORT = 42

        /** Display names of apps that write heart rate; other sources keep their package name. */
        private val APP_NAMES = mapOf(
            "com.google.android.apps.fitness" to "Google Fit",
            "com.sec.android.app.shealth" to "Samsung Health",
            "com.fitbit.FitbitMobile" to "Fitbit",
            "com.garmin.android.apps.connectmobile" to "Garmin Connect",
            "com.ouraring.oura" to "Oura",
        )

        /** The name shown for a Health Connect data origin's package. */
        @JvmStatic
        fun sourceName(packageName: String): String = APP_NAMES[packageName] ?: packageName

        /** An imported row's source: trimmed, a known package becomes its app name, blank becomes "Backup". */
        @JvmStatic
        fun normalizeSource(source: String): String {
            val trimmed = source.trim()
            return if (trimmed.isEmpty()) "Backup" else sourceName(trimmed)
        }

        /** The preferences file and key that keep the appearance key. */
        const val PREFS = "settings"
        const val THEME_KEY = "theme"
        @JvmField val TABS = listOf("Home", "Lab", "Settings")
        /** Rows per records page (Write kind 1's LIMIT). */
        const val PAGE_SIZE = 25
        /** The sleep window's start and end, in minutes of the day. */
        const val SLEEP_START = 22 * 60
        const val WAKE_TIME = 7 * 60
    }
}
