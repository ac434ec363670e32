// A plain stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer, an animation renderer not served by
// Maven Central): an animation with no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
