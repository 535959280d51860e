/*
 * Runs the whole client in-process for each test. `run` passes typed input lines to
 * `Launcher.launch` with a temporary game folder and collects every printed line. `frames` keeps
 * only the per-frame lines and splits their key=value words into maps, which the tests compare
 * across F1 presses, screens, world changes and Cinematic Zoom config files. `zoomConfig` must run
 * before the launch that should read it; without it the game folder has no
 * config/cinematiczoom.json.
 */
package com.dalritor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Launches the mod as the start does, drives it with typed input and reads the frame lines. */
class DalriTorTest {
	/**
	 * A full F1 stroke. The release matters because a second press without a release is ignored
	 * until F1 is released, as the repeat test shows.
	 */
	private static final String F1 = "press F1\nrelease F1";
	/**
	 * One frame at 1920x1080; an optional trailing count repeats it, each frame about 16 ms after
	 * the last.
	 */
	private static final String FULL_HD = "frame 1920x1080";

	/**
	 * JUnit gives each test its own empty folder, so a config written by one test never reaches
	 * another.
	 */
	@TempDir
	Path gameDir;

	private List<String> run(String... input) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		Launcher.launch(gameDir, new BufferedReader(new StringReader(String.join("\n", input))),
				new PrintStream(output, true));
		// The output holds the loaded line, the client-started line, then one line per frame, plus
		// any unknown-input or bad-input lines.
		return output.toString().lines().toList();
	}

	/** The frame lines the client prints for the input, each as its fields. */
	private List<Map<String, String>> frames(String... input) throws Exception {
		return run(input).stream().filter(line -> line.startsWith("frame ")).map(line -> {
			Map<String, String> fields = new HashMap<>();
			for (String word : line.split(" ")) {
				// The leading "frame" word and the size word hold no '=', so they are dropped; the
				// limit of 2 keeps a value whole even if it contains '='.
				String[] field = word.split("=", 2);
				if (field.length == 2) {
					fields.put(field[0], field[1]);
				}
			}
			return fields;
		}).toList();
	}

	private void zoomConfig(String json) throws Exception {
		Files.createDirectories(gameDir.resolve("config"));
		Files.writeString(gameDir.resolve("config/cinematiczoom.json"), json);
	}

	private static String bars(int width, int height, int bar) {
		// Two rectangles: a top bar and a bottom bar of the same height. For example, bars(1920,
		// 1080, 138) gives "0,0,1920,138;0,942,1920,1080".
		return "0,0," + width + "," + bar + ";0," + (height - bar) + "," + width + "," + height;
	}

	@Test
	void loadingRunsTheEntrypointAndAppliesAllThreeMixinConfigs() throws Exception {
		// Two full F1 strokes move from normal to hands and bars to bars only before the single
		// frame is drawn.
		List<String> output = run(F1, F1, FULL_HD);
		assertEquals("loaded dalritor: client entrypoints [\"com.dalritor.fabric.DalriTorFabric\"], mixin configs "
				+ "[\"dalritor.mixins.json\",\"dalritor-pingwheel.mixins.json\",\"dalritor-punchy.mixins.json\"]",
				output.get(0));
		assertEquals("client started: 1 end tick listener(s)", output.get(1));
		// Bars only: the hand (dalritor), Ping Wheel's overlay and Punchy's arms are each hidden by their own config.
		assertTrue(output.get(2).contains("hand=false arms=false ping=false hideGui=true"), output.get(2));
	}

	@Test
	void f1CyclesNormalHandsAndBarsBarsOnlyNormal() throws Exception {
		// Four frames, one before each F1 and one after the last: normal, hands and bars, bars
		// only, then normal again.
		List<Map<String, String>> frames = frames(FULL_HD, F1, FULL_HD, F1, FULL_HD, F1, FULL_HD);
		assertEquals(List.of("true", "false", "false", "true"), frames.stream().map(f -> f.get("hud")).toList());
		assertEquals(List.of("true", "true", "false", "true"), frames.stream().map(f -> f.get("hand")).toList());
		// Vanilla's toggle never runs: hide-GUI follows the mode alone.
		assertEquals(List.of("false", "false", "true", "false"), frames.stream().map(f -> f.get("hideGui")).toList());
	}

	@Test
	void handsAndBarsDrawsBarsOnTheHudPassWithTheHandAndAWiderFov() throws Exception {
		// Frame 59 is the last of sixty, about a second in, by which time the bars have finished
		// growing.
		Map<String, String> frame = frames(F1, FULL_HD + " 60").get(59);
		assertEquals(bars(1920, 1080, 138), frame.get("bars"));
		assertEquals("false", frame.get("hud"));
		assertEquals("false", frame.get("hideGui"));
		assertEquals("true", frame.get("hand"));
		assertEquals("86.5", frame.get("fov"));
	}

	@Test
	void barsOnlyForcesHideGuiHidesTheArmsAndDrawsNoBarsUnderAScreen() throws Exception {
		// With smoothMs 0 the full bars show on the first frame. At ratio 2.0 the picture is 1920
		// / 2.0 = 960 high, which leaves (1080 - 960) / 2 = 60 for each bar.
		zoomConfig("{\"smoothMs\": 0, \"targetAspectRatio\": 2.0}");
		// "open" followed by a bare press of F1 lets vanilla toggle hide-GUI under the screen; the
		// tick after it runs the mod's end-tick listener.
		List<Map<String, String>> frames = frames(F1, F1, FULL_HD, "open", "press F1", FULL_HD, "tick", FULL_HD);
		assertEquals(bars(1920, 1080, 60), frames.get(0).get("bars"));
		assertEquals("true", frames.get(0).get("hideGui"));
		assertEquals("false", frames.get(0).get("hand"));
		assertEquals("false", frames.get(0).get("arms"));
		// Vanilla's F1 under the screen turns hide-GUI off; the next tick forces it on again.
		assertEquals("false", frames.get(1).get("hideGui"));
		assertEquals("true", frames.get(2).get("hideGui"));
		assertEquals("none", frames.get(2).get("bars"));
	}

	@Test
	void backToNormalAnimatesTheBarsAwayAndRestoresTheFov() throws Exception {
		// Frames 0 to 59 are in bars only; frames 60 to 119 come after the F1 back to normal.
		List<Map<String, String>> frames = frames(F1, F1, FULL_HD + " 60", F1, FULL_HD + " 60");
		assertEquals(bars(1920, 1080, 138), frames.get(59).get("bars"));
		String leaving = frames.get(60).get("bars");
		assertTrue(!leaving.equals("none") && !leaving.equals(bars(1920, 1080, 138)), leaving);
		assertEquals("none", frames.get(119).get("bars"));
		assertEquals("70.0", frames.get(119).get("fov"));
		assertEquals("true", frames.get(119).get("hud"));
		assertEquals("false", frames.get(119).get("hideGui"));
	}

	@Test
	void barSizeFollowsTheDefaultStyleOrCinematicZoomsConfig() throws Exception {
		List<Map<String, String>> frames = frames(F1, FULL_HD + " 60");
		// The first frame only starts the clock; the next ones grow the bars.
		String rising = frames.get(1).get("bars");
		assertTrue(!rising.equals("none") && !rising.equals(bars(1920, 1080, 138)), rising);
		assertEquals(bars(1920, 1080, 138), frames.get(59).get("bars"));

		// The second launch reads the new file because each launch loads AutoConfig afresh through
		// a new game class loader, so its holder cache starts empty.
		zoomConfig("{\"smoothMs\": 0, \"useAspectRatio\": true, \"targetAspectRatio\": 2.0}");
		assertEquals(bars(1920, 1080, 60), frames(F1, FULL_HD).get(0).get("bars"));
	}

	@Test
	void pingWheelIsHiddenInCinematicModeOrWithTheHudHiddenAndDrawnOutsideAWorld() throws Exception {
		// The four frames are: normal; hide-GUI toggled on by vanilla's F1 under the screen;
		// outside the world, where the overlay draws even with hide-GUI on; back in a world in
		// hands and bars.
		List<Map<String, String>> frames = frames(FULL_HD, "open", F1, "close", FULL_HD, "leave", FULL_HD, "join",
				F1, FULL_HD);
		assertEquals(List.of("true", "false", "true", "false"), frames.stream().map(f -> f.get("ping")).toList());
		assertEquals(List.of("false", "true", "true", "false"), frames.stream().map(f -> f.get("hideGui")).toList());
	}

	@Test
	void hideHudDuringZoomFollowsTheModeAndItsOwnValueComesBack() throws Exception {
		// Starting from true, the last normal frame shows the config's own value returning after
		// the false of hands and bars.
		zoomConfig("{\"hideHudDuringZoom\": true}");
		List<Map<String, String>> frames = frames(FULL_HD, F1, FULL_HD, F1, FULL_HD, F1, FULL_HD);
		assertEquals(List.of("true", "false", "true", "true"),
				frames.stream().map(f -> f.get("hideHudDuringZoom")).toList());
	}

	@Test
	void f1RepeatDoesNothingReleaseRearmsAndOtherKeysAreLeftAlone() throws Exception {
		// Action words map to GLFW's release, press and repeat by their list index, and E reaches
		// the keyboard handler as its upper-case letter code.
		List<Map<String, String>> frames = frames("press F1", "repeat F1", "press F1", FULL_HD, "release F1",
				"press E", "release E", FULL_HD, "press F1", FULL_HD);
		assertEquals(List.of("true", "true", "false"), frames.stream().map(f -> f.get("hand")).toList());
		assertEquals(List.of("false", "false", "true"), frames.stream().map(f -> f.get("hideGui")).toList());
	}

	@Test
	void f1UnderAScreenOrOutsideAWorldLeavesTheModeAndThePlayersHideGuiComesBack() throws Exception {
		// Each F1 outside a world or under a screen is vanilla's toggle. The tick after join
		// reapplies the mode's hide-GUI before the first frame.
		List<Map<String, String>> frames = frames("leave", F1, "join", F1, "open", F1, "close", "leave", F1, "join",
				"tick", FULL_HD, F1, F1, FULL_HD);
		// Still hands and bars after the two F1s that vanilla took.
		assertEquals("false", frames.get(0).get("hud"));
		assertEquals("true", frames.get(0).get("hand"));
		assertEquals("false", frames.get(0).get("hideGui"));
		// Back to normal, the hide-GUI that vanilla's F1 set before the first cycle.
		assertEquals("true", frames.get(1).get("hideGui"));
	}

	@Test
	void defaultStyleRoundsWhileCinematicZoomTruncates() throws Exception {
		// At 1081 high the default style gives 139 where 1080 gave 138. Cinematic Zoom at 2.39
		// gives 1920 / 2.39 ≈ 803.3, and (1081 - 803.3) / 2 ≈ 138.8, cut to 138.
		assertEquals(bars(1920, 1081, 139), frames(F1, "frame 1920x1081 60").get(59).get("bars"));
		zoomConfig("{\"smoothMs\": 0, \"targetAspectRatio\": 2.39}");
		assertEquals(bars(1920, 1081, 138), frames(F1, "frame 1920x1081").get(0).get("bars"));
	}

	@Test
	void fixedBarHeightIsUsedAndNeverPassesHalfTheHeight() throws Exception {
		zoomConfig("{\"smoothMs\": 0, \"useAspectRatio\": false, \"barHeight\": 100}");
		// At 150 high the fixed 100 would pass half the height, so each bar stops at 75.
		List<Map<String, String>> frames = frames(F1, FULL_HD, "frame 1920x150");
		assertEquals(bars(1920, 1080, 100), frames.get(0).get("bars"));
		assertEquals(bars(1920, 150, 75), frames.get(1).get("bars"));
	}

	@Test
	void lensWidensWithinRangeAndLeavesTheRestUnchanged() {
		// The test pins 70 widened by factor 0.75 only to within 0.5 of 86. Factor 1.0, a NaN
		// factor and a field of view of 179.5 come back unchanged, a NaN field of view stays NaN,
		// and factor 0.01 on 178 stops at 179.
		assertEquals(86.0, DalriTorLens.widen(70.0, 0.75), 0.5);
		assertEquals(70.0, DalriTorLens.widen(70.0, 1.0));
		assertEquals(179.5, DalriTorLens.widen(179.5, 0.5));
		assertEquals(70.0, DalriTorLens.widen(70.0, Double.NaN));
		assertTrue(Double.isNaN(DalriTorLens.widen(Double.NaN, 0.5)));
		assertEquals(179.0, DalriTorLens.widen(178.0, 0.01));
	}
}
