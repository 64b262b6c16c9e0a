/*
 * Turns a remote-control type number into one BLE command and sends it through the shared app
 * context. Nothing is read back or returned, and the stored context is not used by the sending
 * path.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.Vispect_SDK_CommandCenter;

public class DeviceRemoteControlHelper {

    Context context;
    public DeviceRemoteControlHelper(Context context){
        this.context = context;
    }


    /**
     *
     * @param type  类型
     */
    public void remoteControlOperation(int type){
        // Types 0 to 2 and 5 to 8 send with main code 156, and types 3 and 4 send with code 155.
        // Each command is built with false as its first argument. Any type outside 0 to 8 matches
        // no case and sends nothing.
        Command command = null;
        switch (type){
            case 0:
                command = Vispect_SDK_CommandCenter.createCommand(false, 156, 4);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
            case 1:
                command = Vispect_SDK_CommandCenter.createCommand(false, 156, 8);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
            case 2:
                command = Vispect_SDK_CommandCenter.createCommand(false, 156, 1);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
            case 3:
                command = Vispect_SDK_CommandCenter.createCommand(false, 155, 1);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
            case 4:
                command = Vispect_SDK_CommandCenter.createCommand(false, 155, 2);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
            case 5:
                command = Vispect_SDK_CommandCenter.createCommand(false, 156, 132);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
            case 6:
                command = Vispect_SDK_CommandCenter.createCommand(false, 156, 136);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
            case 7:
                command = Vispect_SDK_CommandCenter.createCommand(false, 156, 68);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
            case 8:
                command = Vispect_SDK_CommandCenter.createCommand(false, 156, 72);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                break;
        }
    }


}
