package com.telnetro.readingsystem.exception

public class AudioTimelineIncorrectType : TelnetroException("The audio timeline has an incorrect type")
