// Stand-in for the outside API's ItemComposition: an item's definition.
package net.runelite.api;

public interface ItemComposition extends ParamHolder {
	int getId();

	String getName();

	void setName(String name);

	String getMembersName();

	int getPrice();

	int getHaPrice();

	boolean isMembers();

	boolean isStackable();

	boolean isTradeable();

	int getNote();

	int getLinkedNoteId();

	int getPlaceholderId();

	int getPlaceholderTemplateId();

	String[] getInventoryActions();

	int getShiftClickActionIndex();

	void setShiftClickActionIndex(int index);

	int getInventoryModel();

	void setInventoryModel(int model);

	int getAmbient();

	int getContrast();

	short[] getColorToReplace();

	void setColorToReplace(short[] colors);

	short[] getColorToReplaceWith();

	void setColorToReplaceWith(short[] colors);

	short[] getTextureToReplace();

	void setTextureToReplace(short[] textures);

	short[] getTextureToReplaceWith();

	void setTextureToReplaceWith(short[] textures);

	int getXan2d();

	void setXan2d(int angle);

	int getYan2d();

	void setYan2d(int angle);

	int getZan2d();

	void setZan2d(int angle);
}
