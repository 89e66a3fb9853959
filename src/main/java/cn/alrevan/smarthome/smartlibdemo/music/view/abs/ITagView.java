/*
 * Two-method interface for handling an all-pick click and for setting the all-pick state.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

public interface ITagView {
    void allPickClick(boolean isChecked);

    void setAllPick(boolean allPick);
}
