package G1

/** A heatmap colour gradient. */
class Gradient
