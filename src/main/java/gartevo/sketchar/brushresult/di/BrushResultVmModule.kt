/*
 * Empty, stateless module object passed along the brush result providers.
 */
package gartevo.sketchar.brushresult.di

class BrushResultVmModule
