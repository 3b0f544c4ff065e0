/*
 * Pairs an ImagePacket with the JPEG quality to encode it at, such as 80.
 */
package processing;

public final class ProcessingInput {
    public final pipeline.ImagePacket packet;
    public final int jpegQuality;

    public ProcessingInput(pipeline.ImagePacket packet, int jpegQuality) {
        this.packet = packet;
        this.jpegQuality = jpegQuality;
    }
}
