// Stand-in for DivKit's view facade (a type only).
package rg

interface DivViewFacade
