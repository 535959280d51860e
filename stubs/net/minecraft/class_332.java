package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's draw context: fills are queued, and drawn into the frame on flush. */
public class class_332 {
	private final class_310 client;
	private final List<String> fills = new ArrayList<>();

	public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
		this.client = client;
	}

	public int method_51421() {
		return client.method_22683().method_4486();
	}

	public int method_51443() {
		return client.method_22683().method_4502();
	}

	/** Fills the rectangle from (x1, y1) to (x2, y2) with an ARGB colour. */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		// The colour is ignored, unlike Minecraft's fill; only the corners are recorded.
		fills.add(x1 + "," + y1 + "," + x2 + "," + y2);
	}

	public void method_51452() {
		client.field_1773.fills.addAll(fills);
		fills.clear();
	}
}
