/*
 * Feeds XmltvParser.parseStreaming XMLTV guides built in memory and checks what it hands to its
 * callbacks. The first guide is gzipped but passed with isGzipped false, so the parser has to
 * recognise the compression itself. It also checks how local times with an offset become UTC
 * seconds, and that programmes outside the window or without a title are dropped. The second guide
 * breaks off inside a programme: programmes read before the break still reach the callback, and
 * the parse still fails.
 */
package com.brivetor.xtreamplayer.epg

import android.app.Application
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules of EpgManager's streaming XMLTV parse that the stand-in's guide (UTC, plain XML) doesn't reach: a gzipped
 * guide without a gzip header, local times with an offset, the time window and the programmes it must drop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XmltvParserTest {

    @Test
    fun gzippedGuideWithLocalTimesIsReadAsUtcInsideTheWindow() = runBlocking {
        val xml = """<?xml version="1.0" encoding="UTF-8"?>
            <tv>
              <channel id="BBC1.uk"><display-name>BBC One</display-name><display-name>BBC 1</display-name></channel>
              <programme start="20260318200000 -0400" stop="20260318213000 -0400" channel="BBC1.uk">
                <title>Evening News</title><desc>Headlines.</desc><category>News</category><icon src="http://x/i.png"/></programme>
              <programme start="20260318213000 -0400" stop="20260318220000 -0400" channel="BBC1.uk"><desc>No title.</desc></programme>
              <programme start="20260301000000 +0000" stop="20260301010000 +0000" channel="BBC1.uk"><title>Too early</title></programme>
              <programme start="20260319010000" stop="20260319020000" channel="BBC1.uk"><title>Late Film</title></programme>
            </tv>""".toByteArray()
        // Compressed bytes, passed below with isGzipped false.
        val gz = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(xml) } }.toByteArray()

        val channels = mutableMapOf<String, List<String>>()
        val programmes = mutableListOf<XmltvParser.XmltvProgram>()
        val from = 1773792000L // 2026-03-18 00:00 UTC
        // The window is two days from "from". With batchSize 1 each kept programme reaches the
        // callback on its own, and the channel callback's third argument is ignored.
        val result = XmltvParser.parseStreaming(ByteArrayInputStream(gz), isGzipped = false, fromTime = from,
            toTime = from + 2 * 86400, batchSize = 1, onChannel = { id, names, _ -> channels[id] = names }) { programmes += it }

        // Both display names are kept, in document order.
        assertEquals(mapOf("BBC1.uk" to listOf("BBC One", "BBC 1")), channels)
        // 20:00 at -0400 is 00:00 UTC the next day; a time without an offset is UTC.
        assertEquals(listOf(
            XmltvParser.XmltvProgram("BBC1.uk", from + 86400, from + 86400 + 5400, "Evening News", "Headlines.", "News", "http://x/i.png"),
            XmltvParser.XmltvProgram("BBC1.uk", from + 86400 + 3600, from + 86400 + 7200, "Late Film", null, null, null)
        ), programmes)
        // The result carries the "-0400" offset read from the guide. Its 1 and 2 agree with the
        // one channel and the two programmes kept.
        assertEquals(XmltvParser.StreamingParseResult("-0400", 1, 2), result)
    }

    @Test
    fun aGuideCutOffMidwayHandsOverWhatItReadAndFails() = runBlocking {
        val xml = """<?xml version="1.0" encoding="UTF-8"?>
            <tv>
              <programme start="20260318200000" stop="20260318210000" channel="BBC1.uk"><title>Evening News</title></programme>
              <programme start="20260318210000" stop="20260318220000" channel="BBC1.uk"><title>Late Film</title></programme>
              <programme start="20260318220000" stop""".toByteArray()
        val titles = mutableListOf<String>()
        // runCatching holds the parse's failure so the test can check both what reached the
        // callback and that an error came back.
        val error = runCatching {
            // Default window and batch size. The stream ends inside the third programme's
            // attributes, after two complete programmes.
            XmltvParser.parseStreaming(ByteArrayInputStream(xml), onChannel = { _, _, _ -> }) { batch -> titles += batch.map { it.title } }
        }.exceptionOrNull()

        assertEquals(listOf("Evening News", "Late Film"), titles)
        assertNotNull(error)
    }
}
