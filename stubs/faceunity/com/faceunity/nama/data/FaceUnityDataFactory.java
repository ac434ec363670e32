// A plain stand-in for FaceUnity's FaceUnityDataFactory (com.faceunity.nama, a native renderer not served by Maven
// Central): it holds the chosen function tab; binding to the renderer does nothing, there is no renderer here.
package com.faceunity.nama.data;

public class FaceUnityDataFactory {
    protected int currentFunctionIndex;

    public FaceUnityDataFactory(int index) {
        currentFunctionIndex = index;
    }

    public void bindCurrentRenderer() {
    }
}
