package com.evtatec.iink;

/**
 * Chooses the action taken on each gesture that an {@link OffscreenEditor} detects.
 */
public interface IOffscreenGestureHandler
{
	/**
	 * A vertical line inside a block.
	 *
	 * @return The action to take.
	 */
	OffscreenGestureAction onInsert(OffscreenEditor editor, String gestureStrokeId, String[] insertedBlockIds, String[] impactedBlockIds);

	/**
	 * A vertical line in the gap between two blocks.
	 *
	 * @return The action to take.
	 */
	OffscreenGestureAction onJoin(OffscreenEditor editor, String gestureStrokeId, String[] blockIds, String[] impactedBlockIds);

	/**
	 * A zig-zag over blocks.
	 *
	 * @return The action to take.
	 */
	OffscreenGestureAction onScratch(OffscreenEditor editor, String gestureStrokeId, String[] impactedBlockIds);

	/**
	 * A flat line through the middle of blocks.
	 *
	 * @return The action to take.
	 */
	OffscreenGestureAction onStrikethrough(OffscreenEditor editor, String gestureStrokeId, String[] impactedBlockIds);

	/**
	 * A closed loop around blocks.
	 *
	 * @return The action to take.
	 */
	OffscreenGestureAction onSurround(OffscreenEditor editor, String gestureStrokeId, String[] impactedBlockIds);

	/**
	 * A flat line under blocks.
	 *
	 * @return The action to take.
	 */
	OffscreenGestureAction onUnderline(OffscreenEditor editor, String gestureStrokeId, String[] impactedBlockIds);
}
