package com.RenveRex.GeeLiz;

// Sound device stand-in: a loaded sound, which this host never plays aloud.
class c_Sound{
}
